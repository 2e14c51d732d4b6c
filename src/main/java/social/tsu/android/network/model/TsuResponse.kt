package social.tsu.android.network.model

// Response that only carries an error flag and a message.
data class TsuResponse(
    val error: Boolean = false,
    val message: String = ""
)
