/*
 * Binds one photo post in a grid, choosing between a blurred full picture and a thumbnail. A post
 * is blurred when its privacy is 2, it belongs to another user, and its id is missing from
 * commaSeparatedPostIds. Otherwise a thumbnail URL derived from picture_url is loaded straight
 * into the view. Both paths use Coil's shared image loader, with ic_photo_unavailable set as the
 * error image.
 */
package app.ui

import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import app.chat.UserSession
import app.databinding.ItemGridPhotoBinding
import coil.target.Target
import coil.request.CachePolicy
import coil.request.ImageRequest
import social.tsu.android.R
import social.tsu.android.data.local.entity.Post
import social.tsu.android.utils.extensions.loadBlurred

class PhotoPostViewHolder(
    binding: ItemGridPhotoBinding,
    listener: PostClickListener
) : PostGridViewHolder(binding.root, listener) {

    companion object Factory {
        fun create(parent: ViewGroup, listener: PostClickListener): PhotoPostViewHolder {
            val binding = ItemGridPhotoBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return PhotoPostViewHolder(binding, listener)
        }
    }

    val photo: ImageView = binding.photo

    /**
     * Example: ".../large/data.jpg" becomes ".../thumbnail/data.jpg" and ".../large/data.gif"
     * becomes ".../square/data.gif". Any other ending, or a URL without that segment, is returned
     * unchanged.
     */
    private fun toThumbnailUrl(url: String): String {
        return if (url.endsWith(".jpg"))
            url.replace("large/data.jpg", "thumbnail/data.jpg")
        else if (url.endsWith(".gif"))
            url.replace("large/data.gif", "square/data.gif")
        else
            url
    }

    override fun bind(post: Post) {
        // Example: "12,34" splits to ["12", "34"], so a post with id 34 is not blurred; ids are
        // compared as strings.
        val trustedFriends = ArrayList<String>().apply { addAll(commaSeparatedPostIds().split(",")) }
        if (post.privacy == 2 && post.user_id != UserSession.currentUserId() && !trustedFriends.contains(post.id.toString())) {
            // The loaded picture goes to a custom target instead of straight into the view
            val imageLoader = coil.Coil.imageLoader(photo.context)
            val request = ImageRequest.Builder(photo.context).data(post.picture_url).target(photo)
            request.error(R.drawable.ic_photo_unavailable)
            // This second target call replaces target(photo), so the decoded image reaches the
            // view only through loadBlurred.
            request.target(object : Target {
                override fun onSuccess(result: Drawable) {
                    photo.loadBlurred(result)
                }

                override fun onError(error: Drawable?) {}

                override fun onStart(placeholder: Drawable?) {}
            })
            imageLoader.enqueue(request.build())
        } else {
            // A null picture_url becomes an empty string before the thumbnail rewrite.
            val thumbnailUrl = toThumbnailUrl(post.picture_url.orEmpty())
            val imageLoader = coil.Coil.imageLoader(photo.context)
            val request = ImageRequest.Builder(photo.context).data(thumbnailUrl).target(photo)
            request.error(R.drawable.ic_photo_unavailable)
            request.networkCachePolicy(CachePolicy.READ_ONLY)
            imageLoader.enqueue(request.build())
        }
    }
}
