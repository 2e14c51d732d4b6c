/*
 * Wraps a post that may be absent, null by default.
 */
package social.tsu.android.data.local.entity

data class OptionalPostPayload(
    val post: Post? = null
)
