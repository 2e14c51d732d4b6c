/*
 * Shows a post whose body is a link and fills a preview card with an image, a title line and a
 * description line. Tapping the content, the picture, the card or the click panel opens the post's
 * first https link through the callback. On bind, the PostPreviewLoader supplies a preview. A null
 * preview hides the card. A preview missing its image, description or title is completed by
 * fetching and reading the linked page in a coroutine. The scraped values are written back into
 * the preview object, but the views are only updated if the holder still shows the same post.
 */
package social.tsu.android.ui.post_feed.view_holders

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import app.net.RequestFactory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.displaycase.PostPreviewLoader
import social.tsu.android.R
import social.tsu.android.TsuApplication
import social.tsu.android.data.local.entity.Post
import social.tsu.android.data.local.entity.PostPreview
import social.tsu.android.utils.extensions.hide
import social.tsu.android.utils.extensions.show

class LinkPostHolder(
        application: TsuApplication,
        private val callback: LinkPostCallback,
        private val openGraphService: PostPreviewLoader,
        itemView: View,
        isBlurred: Boolean,
        postLayoutType: Int
) :
        PostViewHolder(
                application,
                callback,
                itemView,
                false,
                isBlurred,
                postLayoutType,
        ) {
    private val linkContainer: LinearLayout? = itemView.findViewById(R.id.post_link_container)
    private val hostView: TextView? = itemView.findViewById(R.id.post_link_host)
    private val titleView: TextView? = itemView.findViewById(R.id.post_link_title)
    private val clickPanel: View? = itemView.findViewById(R.id.panelClick)

    interface LinkPostCallback : PostViewHolder.PostActionListener {
        fun openLink(link: String)
    }

    /**
     * The listeners are set once and read currentPost at tap time, so they follow the holder
     * through recycling.
     */
    init {
        content?.setOnClickListener { view -> onLinkClick(view) }
        pictureView?.setOnClickListener { view -> onLinkClick(view) }
        linkContainer?.setOnClickListener { view -> onLinkClick(view) }

        clickPanel?.show()
        clickPanel?.setOnClickListener { view -> onLinkClick(view) }
    }

    private fun onLinkClick(view: View) {
        // A post without any https link ignores taps.
        val link = currentPost?.httpsLinks?.firstOrNull()
        if (link != null) {
            callback.openLink(link)
        }
    }

    override fun resetViews() {
        super.resetViews()
        // Hides the card so a recycled row does not show the previous preview before the new one
        // arrives.
        linkContainer?.hide()
    }

    override fun <T : Any?> bind(element: T) {
        val post = element as Post

        // Rebinding identical content returns early and skips a second preview request.
        if (currentPost?.contentEquals(post) == true) return

        super.bind(element)

        openGraphService.loadPostPreview(post) { preview ->
            if (preview == null) {
                linkContainer?.hide()
                return@loadPostPreview
            }

            linkContainer?.show()
            // If any one of the three fields is null or empty, the page is scraped, and scraping
            // only fills the fields that are still missing.
            if (preview.imageUrl.isNullOrEmpty() || preview.description.isNullOrEmpty() || preview.title.isNullOrEmpty()) {
                // Incomplete preview: scrape the page, then update the views on the main thread
                GlobalScope.launch {
                    val scrapedPreview = scrapePreview(preview)
                    withContext(Dispatchers.Main) {
                        // The preview is updated even if the row has moved on, so the scraped
                        // values stay with that preview object.
                        preview.title = scrapedPreview.title
                        preview.description = scrapedPreview.description
                        preview.imageUrl = scrapedPreview.imageUrl
                        if (currentPost?.contentEquals(post) != true) return@withContext
                        loadImage(scrapedPreview.imageUrl)
                        // The host line shows the title and the title line shows the description,
                        // and each falls back to the host.
                        hostView?.text = scrapedPreview.title ?: scrapedPreview.host
                        titleView?.text = scrapedPreview.description ?: scrapedPreview.host
                    }
                }
            } else {
                loadImage(preview.imageUrl)
                hostView?.text = preview.title ?: preview.host
                titleView?.text = preview.description ?: preview.host
            }
        }
    }

    /**
     * Mutates and returns the same preview. Any exception is printed and swallowed, leaving only
     * the fields set before the failure.
     */
    private fun scrapePreview(postPreview: PostPreview): PostPreview {
        try {
            var link = postPreview.link
            if (!link.startsWith("http://") && !link.startsWith("www") && !link.startsWith("https://")) {
                link = "https://www.$link"
            }
            if (!link.startsWith("http://") && !link.startsWith("https://") && link.startsWith("www")) link = "https://$link"
            val theConnection = RequestFactory
                    .createRequest(link)
                    .userAgent("Mozilla/5.0 (Windows NT 6.1; WOW64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/47.0.2526.106 Safari/537.36")
            // A blocking fetch, run inside the GlobalScope coroutine started in bind and not on
            // the main thread.
            val doc = theConnection.get()
            val ogImage = doc.select("meta[property=og:image]")

            // When the page has og:image, its first value replaces imageUrl even if one was
            // already set.
            if (ogImage != null && !ogImage.isEmpty()) postPreview.imageUrl = ogImage.first()?.attr("content")
            // Falls back to the first img tag's absolute src; a page with no img leaves it empty.
            if (postPreview.imageUrl.isNullOrEmpty()) postPreview.imageUrl = doc.select("img").first()?.absUrl("src")

            val ogDescription = doc.select("meta[property=og:description]")
            // Set only when missing, from og:description, then falls back to the text of
            // all p elements.
            if (postPreview.description.isNullOrEmpty()) postPreview.description = ogDescription?.first()?.attr("content")

            if (postPreview.description.isNullOrEmpty()) postPreview.description = doc.select("p")?.text()

            // The title comes from the page's title element, read only when the preview has no
            // title.
            val ogTitle = doc.select("title")

            if (postPreview.title.isNullOrEmpty()) postPreview.title = ogTitle?.text()

        } catch (e: Exception) {
            e.printStackTrace()
        }

        return postPreview
    }

}
