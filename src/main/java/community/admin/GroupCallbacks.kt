/*
 * Declares the results of group operations: load, list, update, delete, open, and errors passed as
 * messages.
 */
package community.admin

import social.tsu.android.network.model.Group

interface GroupCallbacks {

    fun onGroupLoaded(group: Group)

    fun onGroupsListed(groups: List<Group>)

    fun onGroupError(message: String)

    fun onGroupUpdated(group: Group)

    fun onGroupDeleted(group: Group)

    fun onGroupOpened(group: Group)

}
