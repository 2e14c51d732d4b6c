/*
 * Wraps a list of CommunityMember values as one response body.
 */
package social.tsu.android.network.model

data class CommunityMembersResponse(
    val members: List<CommunityMember>
)
