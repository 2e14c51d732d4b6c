/*
 * Represents a loading state; the private constructor limits instances to the shared LOADED and
 * LOADING values and error(msg).
 */
package social.tsu.android.data.local.models

data class NetworkState private constructor(
    val status: Status,
    val msg: String? = null,
) {
    companion object {
        val LOADED = NetworkState(Status.SUCCESS)

        val LOADING = NetworkState(Status.RUNNING)

        fun error(msg: String?) = NetworkState(Status.ERROR, msg)
    }
}
