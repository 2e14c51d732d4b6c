package app.community.membership

import social.tsu.android.network.model.Group

/** The actions of a suggested community's row. */
interface GroupActionListener {

    fun onGroupClick(group: Group)

    fun onGroupJoin(group: Group)

    fun onGroupDismiss(group: Group)
}
