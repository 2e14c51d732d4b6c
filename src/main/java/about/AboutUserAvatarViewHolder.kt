/*
 * Loads a user's avatar with Coil into two image views and also sets the username. The small image
 * always goes into userIconImage. The large image goes into avatarImage from largeImageUri when
 * that is set; otherwise it comes from largeImageUrl through a custom target. That target keeps
 * the large image only when its rounded aspect ratio is 1.2. In any other case it loads the small
 * image into avatarImage instead.
 */
package about

import android.graphics.drawable.Drawable
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import coil.load
import coil.request.CachePolicy
import coil.request.Disposable
import coil.request.ImageRequest
import coil.target.Target
import app.databinding.AboutAvatarItemBinding
import social.tsu.android.R
import social.tsu.android.utils.extensions.getAspectRatioRounded

class AboutUserAvatarViewHolder(
    private val binding: AboutAvatarItemBinding
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(item: AboutUserAvatarItem) {
        loadFallbackImage(binding.userIconImage, item)
        loadAvatar(item)

        with(binding) {
            usernameText.text = item.username
        }
    }

    private fun loadAvatar(item: AboutUserAvatarItem): Disposable {
        val imageView = binding.avatarImage
        val imageUrl = item.largeImageUri
        return if (imageUrl != null) {
            imageView.load(imageUrl) {
                applyAvatarRequest(imageUrl.toString())
            }
        } else {
            val previewImageUrl = item.largeImageUrl
            imageView.load(previewImageUrl) {
                applyAvatarRequest(previewImageUrl)
                // With a custom target, Coil passes the drawable to AboutUserAvatarTarget instead
                // of setting it on the view, so avatarImage shows something only when the target
                // sets it.
                target(AboutUserAvatarTarget(binding, this@AboutUserAvatarViewHolder, item))
            }
        }
    }

    /**
     * Every request here shares the same settings: hardware bitmaps off, the big placeholder for
     * both loading and error, and memory caching keyed by the given URL string.
     */
    private fun ImageRequest.Builder.applyAvatarRequest(imageUrl: String?) {
        allowHardware(false)
        placeholder(R.drawable.ic_avatar_placeholder_big)
        error(R.drawable.ic_avatar_placeholder_big)
        memoryCachePolicy(CachePolicy.ENABLED)
        memoryCacheKey(imageUrl)
    }

    private fun loadFallbackImage(imageView: ImageView, item: AboutUserAvatarItem) {
        val imageUrl = item.smallImageUri
        if (imageUrl != null) {
            imageView.load(imageUrl) {
                applyAvatarRequest(imageUrl.toString())
            }
        } else {
            val previewImageUrl = item.smallImageUrl
            imageView.load(previewImageUrl) {
                applyAvatarRequest(previewImageUrl)
            }
        }
    }

    private class AboutUserAvatarTarget(
        private val binding: AboutAvatarItemBinding,
        private val holder: AboutUserAvatarViewHolder,
        private val item: AboutUserAvatarItem
    ) : Target {
        override fun onStart(placeholder: Drawable?) {
            // Nothing to do
        }

        /**
         * The custom target replaces the view target, so on failure the error drawable is not
         * applied to avatarImage, and nothing is shown there.
         */
        override fun onError(error: Drawable?) {
            // Nothing to do
        }

        /**
         * The rounded ratio is compared exactly to 1.2f. A result that rounds to 1.2 is shown; any
         * other value, such as 1.0 for a square image, loads the small image instead.
         */
        override fun onSuccess(result: Drawable) {
            when (result.getAspectRatioRounded(1)) {
                1.2f -> {
                    binding.avatarImage.setImageDrawable(result)
                }
                else -> {
                    // Other aspect ratios fall back to the small image
                    holder.loadFallbackImage(binding.avatarImage, item)
                }
            }
        }
    }
}
