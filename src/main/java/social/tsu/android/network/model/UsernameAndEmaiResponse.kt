package social.tsu.android.network.model

import retrofit2.Response

/**
 * Pairs the username and email results, each held in a retrofit2 Response.
 */
data class UsernameAndEmaiResponse(
        val username: Response<UsernameUniqueResponse>,
        val email: Response<EmailUniqueResponse>,
)
