/*
 * A message card that shows an avatar, a name and a grid of cover images, all loaded with Coil.
 * The binding is created in inflate2, so every loader and setter must run after that, or the
 * lateinit access throws. Cover URLs fill the ImageView children of imagesLayout in list order. A
 * failed cover load swaps in an unavailable icon through GridImageListener.
 */
package app.message.cards

import android.content.Context
import android.view.LayoutInflater
import android.widget.ImageView
import app.databinding.MessageSharedProfileBinding
import coil.load
import coil.request.ImageRequest
import coil.request.ImageResult
import social.tsu.android.R
import social.tsu.android.utils.extensions.toAbsoluteUrl

class PhotoGridMessageView(context: Context, direction: MessageView.MessageDirection)
    : MessageView(context, direction) {

    /**
     * Reading this before inflate2 has run throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: MessageSharedProfileBinding

    override fun inflate2(context: Context) {
        binding = MessageSharedProfileBinding.inflateInto(LayoutInflater.from(context), this)
    }

    /**
     * Left empty, so any time passed to this card is discarded.
     */
    override fun setMessageTime(time: String) {

    }

    /**
     * A null URL leaves the current avatar untouched; the user drawable shows while the request
     * runs.
     */
    fun loadAvatar(url: String?) {
        if (url == null) return
        binding.avatarImage.load(url) {
            placeholder(R.drawable.user)
        }
    }

    fun loadCoverImages(imageUrls: List<String>?) {
        if (imageUrls == null) return
        // For an empty list, 0..-1 is an empty range, so nothing loads. With 5 URLs and 3 child
        // views, indexes 0 to 2 load and the loop stops at 3.
        for (i in 0..imageUrls.size - 1) {
            // Only as many images as there are slots in the layout
            if (i > binding.imagesLayout.childCount - 1) break
            // Assumes every child of imagesLayout is an ImageView; any other view type throws
            // ClassCastException.
            val imageView = binding.imagesLayout.getChildAt(i) as ImageView
            imageView.load(imageUrls[i].toAbsoluteUrl()) {
                placeholder(R.drawable.cover_placeholder)
                listener(GridImageListener(imageView))
            }
        }
    }

    fun setProfileName(name: String?) {
        // A null name shows empty text.
        binding.nameText.text = name
    }

    /**
     * Only onError reacts. CENTER shows the icon unscaled instead of stretching it to fit the slot
     * like a photo.
     */
    private class GridImageListener(private val view: ImageView) : ImageRequest.Listener {
        override fun onStart(request: ImageRequest) {}

        override fun onSuccess(request: ImageRequest, metadata: ImageResult.Metadata) {}

        override fun onCancel(request: ImageRequest) {}

        override fun onError(request: ImageRequest, throwable: Throwable) {
            view.scaleType = ImageView.ScaleType.CENTER
            view.setImageResource(R.drawable.ic_photo_unavailable)
        }

    }

}
