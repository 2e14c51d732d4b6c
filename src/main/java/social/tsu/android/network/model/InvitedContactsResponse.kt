package social.tsu.android.network.model

/**
 * Invited contacts
 * */
data class InvitedContactsResponse(
    val contacts: List<String>? = null,
)
