/*
 * Declares the asynchronous display case operations that a concrete service must provide:
 * fetching, searching, creating, updating and reordering items, and changing privacy. Each result
 * goes to a callback rather than being returned.
 */
package app.displaycase

import social.tsu.android.network.model.DisplayCaseItem
import social.tsu.android.network.model.DisplayCaseResponse
import social.tsu.android.network.model.DisplayCaseSearchResponse

abstract class DisplayCaseService : BaseService() {

    abstract fun getDisplayCase(id: Int, callback: ResponseCallback<DisplayCaseResponse>)

    abstract fun updateItem(id: Int, item: DisplayCaseItem, callback: ResponseCallback<Boolean>)

    abstract fun getItem(type: String, id: Int, callback: ResponseCallback<DisplayCaseItem>)

    /**
     * Unlike the other operations, creation reports through ItemCallback, which gives an error
     * message with a numeric code instead of a GeneralResponse.
     */
    abstract fun createItem(
        id: Int,
        type: String,
        itemData: String,
        excludedUserId: Long,
        callback: ItemCallback<DisplayCaseItem>
    )

    abstract fun updatePrivacy(listId: Int, type: Int, orderPrivacy: String, callback: ResponseCallback<Boolean>)

    abstract fun reorderItems(id: Int, items: MutableList<DisplayCaseItem>, callback: ResponseCallback<Boolean>)

    abstract fun searchDisplayCases(
        query: String,
        pages: Int?,
        type: String?,
        callback: ResponseCallback<DisplayCaseSearchResponse>
    )
}
