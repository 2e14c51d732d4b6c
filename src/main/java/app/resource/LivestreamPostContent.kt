/*
 * Wraps a LivestreamPost as a ValueProvider, delegating equality and hash to the post so wrappers
 * of matching posts compare equal.
 */
package app.resource

class LivestreamPostContent(private val post: LivestreamPost) : ValueProvider<LivestreamPost> {
    override fun get(): LivestreamPost {
        return post
    }
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass)
            return false
        other as LivestreamPostContent
        if (post != other.post)
            return false
        return true
    }

    override fun hashCode(): Int {
        // Same hash as the post, consistent with equals.
        return post.hashCode()
    }
}
