package social.tsu.android.ui.new_post

/** Body of the postImage coroutine: submits the draft. */
internal class PostImageCoroutine(private val fragment: PostDraftFragment) {
    fun load() {
        // Same body as PostGifCoroutine; nothing image-specific happens here.
        fragment.submitDraft()
    }
}
