/*
 * Base class for group join and leave events and for group-list refresh results.
 */
package community.admin

import social.tsu.android.network.model.Group

abstract class GroupActionCallbacks {
    abstract fun onGroupJoined(group: Group)

    abstract fun onGroupLeft(group: Group)

    abstract fun onGroupsRefreshed()

    abstract fun onGroupsFailed()
}
