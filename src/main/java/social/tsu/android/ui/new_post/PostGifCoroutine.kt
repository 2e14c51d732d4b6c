package social.tsu.android.ui.new_post

/** Body of the postGif coroutine: submits the draft. */
internal class PostGifCoroutine(private val fragment: PostDraftFragment) {
    fun load() {
        // GIF and image posting both end in the same submitDraft call.
        fragment.submitDraft()
    }
}
