package app.displaycase

import social.tsu.android.data.local.entity.Post
import social.tsu.android.data.local.entity.PostPreview

/**
 * The preview is delivered through the callback, not a return value.
 */
interface PostPreviewLoader {

    /**
     * Loads a preview of the [post] and passes it to [onPreviewLoaded].
     */
    fun loadPostPreview(post: Post, onPreviewLoaded: (postPreview: PostPreview?) -> Unit)

}
