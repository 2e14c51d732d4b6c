/*
 * Base type for display-case share actions. It has three abstract operations and a mutable
 * coverUri that is kept between calls.
 */
package app.displaycase.share

import android.net.Uri
import social.tsu.android.ui.displaycase.share.ShopShareOptions

abstract class ShareTarget {

    var coverUri: Uri? = null

    abstract fun uploadToAmazon(name: String, description: String?, coverUri: Uri)

    abstract fun cancelCoverUpload(id: Int)

    abstract fun shareDisplayCase(
        id: Int, name: String?, description: String?, coverUri: Uri?,
        shareOptions: Collection<ShopShareOptions>
    )

}
