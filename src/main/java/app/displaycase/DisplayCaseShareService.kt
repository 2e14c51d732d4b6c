/*
 * Declares how a shop link with a cover image is shared, removed or updated. None of these calls
 * takes a callback, and updateShare accepts nullable fields.
 */
package app.displaycase

import android.net.Uri
import social.tsu.android.ui.displaycase.share.ShopShareOptions

abstract class DisplayCaseShareService : BaseService() {

    abstract fun shareLink(name: String, message: String?, coverImageFile: Uri, shopId: String)

    abstract fun removeShare(id: Int)

    abstract fun updateShare(
        id: Int,
        name: String?,
        message: String?,
        coverImageFile: Uri?,
        shopId: String?,
        shareOptions: Collection<ShopShareOptions>
    )
}
