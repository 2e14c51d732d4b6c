package social.tsu.android.network.model

/**
 * Members of a community: the owner, the admins and the regular members.
 */
data class CommunityMembersData(
    val owner: CommunityMember,
    val admins: List<CommunityMember>,
    val members: List<CommunityMember>,
) {
    /**
     * Total member count: owner + admins + members.
     */
    val size: Int
        get() = admins.size + 1 + members.size
}
