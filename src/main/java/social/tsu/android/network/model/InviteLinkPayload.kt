package social.tsu.android.network.model

/**
 * Invite Link
 * */
data class InviteLinkPayload(
    val link: String,
)
