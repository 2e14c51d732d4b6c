/*
 * Exposes a PendingPost through ValueProvider; get returns the wrapped instance.
 */
package app.resource

import social.tsu.android.network.model.PendingPost

class PendingPostWrapper(private val post: PendingPost) : ValueProvider<PendingPost> {
    override fun get(): PendingPost {
        return post
    }
}
