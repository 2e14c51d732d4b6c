/*
 * Gives a post a link preview, trying in order the preview already on the post, then the shared
 * cache keyed by the post's first https link, then an Open Graph fetch on a background coroutine
 * whose result is cached, set on the post and handed back on the main dispatcher.
 */
package app.displaycase

import app.chat.PostPreviewCache
import app.json.LinkDetector
import app.logging.AppLog
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import social.tsu.android.data.local.entity.Post
import social.tsu.android.data.local.entity.PostPreview
import java.net.URL
import opengraph.OpenGraphService
import opengraphbuilder.OpenGraphServiceBuilder

class DisplayCasePreviewService: PostPreviewLoader, CoroutineScope {

    private val tag = DisplayCasePreviewService::class.java.simpleName
    /**
     * SupervisorJob keeps one failed fetch from cancelling the others; Default keeps network work
     * off the main thread.
     */
    private val scope: CoroutineContext = SupervisorJob() + Dispatchers.Default
    override val coroutineContext: CoroutineContext get() = scope

    private val cache = PostPreviewCache
    private val client: OpenGraphService by lazy {
        OpenGraphServiceBuilder().build()
    }

    /**
     * The cached and no-link paths call the handler at once, on the caller's thread.
     */
    override fun loadPostPreview(post: Post, handler: (PostPreview?) -> Unit) {
        if (post.preview != null) {
            handler.invoke(post.preview)
        } else {
            val link = post.httpsLinks.firstOrNull()
            if (link == null) {
                handler.invoke(null)
            } else {
                val preview = cache.getPreview(link)
                if (preview == null) { // not cached yet
                    launch {
                        val loadedPreview = previewOf(link)
                        if (loadedPreview != null) { // store to cache
                            cache.putPreview(link, loadedPreview)
                        }
                        // Set even when null, so a failed fetch is retried on the next call.
                        post.preview = loadedPreview
                        withContext(Dispatchers.Main) {
                            handler.invoke(loadedPreview)
                        }
                    }
                } else {
                    post.preview = preview
                    handler.invoke(preview)
                }
            }
        }
    }

    /**
     * Any exception yields null; a parse with missing fields still gives a preview with null
     * parts.
     */
    private fun previewOf(url: String): PostPreview? {
        return try {
            val text = LinkDetector.findFirstUrl(url)
            val result = client.parse(URL(url))
            val imageUrl = result?.image?.toString()
            PostPreview(url, text, result?.description, result?.title, imageUrl)
        } catch (e: Exception) {
            AppLog.error(tag, "Unable to extract link", e)
            null
        }
    }

    fun cancel() {
        // Coroutines launched after this are cancelled at once.
        coroutineContext.cancel()
    }
}
