/*
 * Receives a member row's tap, kick-button and promote-button events, each with the bound member.
 */
package app.community2

import social.tsu.android.network.model.CommunityMember

interface MemberActionListener {
    fun onMemberClick(member: CommunityMember)
    fun onKick(member: CommunityMember)
    fun onPromote(member: CommunityMember)
}
