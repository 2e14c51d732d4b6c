/*
 * Renders one post's preview image on a profile and forwards taps to the callback. bind stores the
 * post, decides whether it is locked and picks one image source in this order: stream thumbnail
 * with a duration label, commerce product image, shop image, then picture URL. loadPreview cancels
 * this holder's previous Coil request before it enqueues a new one. PreviewImageTarget then draws
 * the result either blurred or plain.
 */
package userprofile

import android.graphics.drawable.Drawable
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.network.api.ServerUrls
import coil.Coil
import coil.metadata
import coil.request.Disposable
import coil.request.ImageRequest
import coil.target.Target
import app.databinding.ItemUserProfilePostBinding
import app.chat.UserSession
import social.tsu.android.data.local.entity.Post
import social.tsu.android.utils.extensions.hide
import social.tsu.android.utils.extensions.loadBlurredDefaults
import social.tsu.android.utils.extensions.show

/**
 * ViewHolder that renders a single post preview on the user profile.
 */
class PostPreviewViewHolder(
    private val binding: ItemUserProfilePostBinding,
    private val callback: UserProfilePostsAdapter.Callback
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Set by bind, so a tap before any bind, or after binding null, does nothing.
     */
    private var post: Post? = null
    /**
     * Kept so that a recycled holder can dispose of the load it started for an earlier post before
     * it starts the next one.
     */
    private var currentRequest: Disposable? = null

    init {
        binding.postPreview.setOnClickListener(this::onPreviewClicked)
    }

    private fun onPreviewClicked(click: View?) {
        val targetPost = post ?: return
        // bindingAdapterPosition is read at tap time, so it reflects where the holder is now
        // rather than where it was bound.
        callback.onPostClicked(targetPost, bindingAdapterPosition)
    }

    private fun loadPreview(targetUrl: String?, blurred: Boolean) {
        val safeBinding = binding

        safeBinding.postPreview.setImageDrawable(null)
        currentRequest?.dispose()

        // Memory cache key of the image last loaded into this view, reused as the placeholder
        // while the new image loads.
        val placeholder = safeBinding.postPreview.metadata?.memoryCacheKey

        currentRequest = Coil.imageLoader(safeBinding.postPreview.context).enqueue(
            ImageRequest.Builder(safeBinding.postPreview.context)
                .data(targetUrl)
                .target(safeBinding.postPreview).apply {
                    allowHardware(false)
                    crossfade(true)
                    placeholderMemoryCacheKey(placeholder)
                    size(180)
                    // This custom target replaces the view target set above, so the drawable
                    // reaches the ImageView only through PreviewImageTarget.
                    target(PreviewImageTarget(blurred,safeBinding))
                }.build()
        )
    }

    fun bind(item: Post?) {
        val safeBinding = binding
        post = item

        // Locked when privacy is 2, the post belongs to someone else, and isPostViewed returns
        // false. Locked previews are blurred.
        val isLocked = item != null
                && item.privacy == 2
                && item.user_id != UserSession.userId
                && !callback.isPostViewed(item)

        // Only stream thumbnails and picture URLs can be blurred, while product and shop images
        // are always loaded plain.
        val streamMetadata = item?.stream
        if (streamMetadata != null) {
            safeBinding.postDuration.text = "${streamMetadata.duration}s"
            safeBinding.postDuration.show()
            loadPreview(resolveStreamUrl(streamMetadata.thumbnail), isLocked)
        } else {
            safeBinding.postDuration.hide()
            val product = item?.commerce?.product
            if (product != null) {
                loadPreview(product.imageURL, false)
            } else {
                val shop = item?.commerce?.shop
                if (shop != null) {
                    loadPreview(shop.imageUrl, false)
                } else {
                    loadPreview(normalizeUrl(item?.picture_url), isLocked)
                }
            }
        }
    }

    /**
     * A path such as /p/1.jpg is prefixed with imagesBaseUrl, an http: URL is switched to https:,
     * and any other value is kept as it is.
     */
    private fun normalizeUrl(url: String?): String? {
        if (url == null) return null
        return when {
            url.startsWith("/") -> "${ServerUrls.imagesBaseUrl}$url"
            url.startsWith("http:") -> url.replace("http:", "https:")
            else -> url
        }
    }

    fun resolveStreamUrl(streamUrl: String): String {
        return when {
            streamUrl.startsWith("/") -> ServerUrls.videoCdnBaseUrl + streamUrl
            streamUrl.startsWith("cdn") -> "https://$streamUrl"
            else -> streamUrl
        }
    }

    private class PreviewImageTarget(
        private val blurred: Boolean,
        private val binding: ItemUserProfilePostBinding
    ) : Target {

        override fun onSuccess(result: Drawable) {
            if (blurred) {
                binding.postPreview.loadBlurredDefaults(result)
            } else {
                binding.postPreview.setImageDrawable(result)
            }
        }

        /**
         * On error or start nothing is drawn, so the view stays empty because loadPreview has
         * already cleared it.
         */
        override fun onError(error: Drawable?) = Unit

        override fun onStart(placeholder: Drawable?) = Unit
    }
}
