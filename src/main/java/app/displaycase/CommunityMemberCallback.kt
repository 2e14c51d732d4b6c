/*
 * Receives community member results: kicked member ids, loaded member lists, member selections and
 * follow changes, besides inherited error callbacks.
 */
package app.displaycase

import social.tsu.android.network.model.CommunityMember

interface CommunityMemberCallback : ErrorCallback {

    fun didMemberKicked(memberId: Int)

    fun didLoadCommunityMembers(members: List<CommunityMember>)

    fun onMemberSelected(member: CommunityMember)

    fun onMemberFollowChanged(member: CommunityMember)

}
