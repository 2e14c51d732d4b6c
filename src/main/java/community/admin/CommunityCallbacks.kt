/*
 * Declares the callbacks a community screen gets for refresh, load failure, messages and group
 * selection.
 */
package community.admin

import social.tsu.android.network.model.Group

interface CommunityCallbacks {

    fun onRefresh()

    fun onLoadFailed()

    fun onMessage(message: String)
    fun onGroupSelected(group: Group)

}
