/*
 * A message card for a post: post image, owner avatar, owner name and post text, each set by its
 * own method after inflate2 has created the binding. A null URL skips its load. If the post image
 * fails to load, a large unavailable icon is shown centred in its place.
 */
package app.message.cards

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.widget.ImageView
import app.databinding.ViewMessageSharedPostBinding
import coil.load
import social.tsu.android.R
import social.tsu.android.utils.extensions.hide

class PostMessageView(context: Context, direction: MessageView.MessageDirection) :
        MessageView(context, direction) {
    private lateinit var binding: ViewMessageSharedPostBinding

    override fun inflate2(context: Context) {
        binding = ViewMessageSharedPostBinding.inflate(LayoutInflater.from(context), this)
    }

    /**
     * Left empty, so any time passed to this card is discarded.
     */
    override fun setMessageTime(time: String) {

    }
    fun loadPostImage(url: String?) {
        if (url == null) return
        binding.postImage.load(url) {
            // On failure the icon is drawn unscaled in the centre rather than fitted like the
            // photo.
            listener(onError = { _, _ ->
                binding.postImage.scaleType = ImageView.ScaleType.CENTER
                binding.postImage.setImageResource(R.drawable.ic_photo_unavailable_big)
            })
        }
    }

    fun loadOwnerAvatar(url: String?) {
        if (url == null) return
        binding.postOwnerAvatar.load(url) {
            placeholder(R.drawable.user)
        }
    }

    fun setPostOwnerName(name: String?) {
        binding.postOwnerName.text = name
    }

    fun setPostText(text: String?) {
        // Null or empty text hides the view, and this method has no branch that shows it again.
        if (TextUtils.isEmpty(text)) {
            binding.postText.hide()
        }
        // The text is assigned even when the view is hidden, so passing null clears any earlier
        // text.
        binding.postText.text = text
    }

}
