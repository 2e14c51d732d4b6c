package social.tsu.android.network.model

import retrofit2.t_2

/**
 * Pairs the username and email results, each held in a t_2.
 */
data class UsernameAndEmaiResponse(
        val username: t_2<UsernameUniqueResponse>,
        val email: t_2<EmailUniqueResponse>,
)
