package app.feed.ads

/**
 * The ads placed between the posts of one feed. The feeds that hold one only keep it for their
 * ads; a feed without ads has none.
 */
class PostPageSource {
    companion object {
        /** The sources kept by feed name, for the feeds that share one. */
        private val instances = HashMap<String, PostPageSource>()

        /** Drops every kept source (on log out), so the next user's feeds start anew. */
        fun reset() = instances.clear()
    }
}
