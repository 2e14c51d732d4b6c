/*
 * Holds the membership list from a response; the list itself may be null.
 */
package social.tsu.android.network.model

data class MembershipResponse(
    val memberships: List<Membership>?,
)
