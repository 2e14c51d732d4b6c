/*
 * Common shared-item card showing an icon, a title, optional text and a remote image loaded with
 * Coil, with an optional placeholder drawable shown while the image loads.
 */
package app.message.cards

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import app.databinding.ViewMessageSharedCommonBinding
import social.tsu.android.utils.extensions.hide

class SharedItemView(context: Context, direction: MessageView.MessageDirection) : MessageView(context, direction) {
    private lateinit var binding: ViewMessageSharedCommonBinding

    override fun inflate2(context: Context) {
        binding = ViewMessageSharedCommonBinding.inflate(LayoutInflater.from(context), this)
    }

    fun setIcon(resId: Int) {
        binding.sharedMessageIcon.setImageResource(resId)
    }

    fun setText(text: String?) {
        // Null or empty text hides the text view, which then stays hidden for this card; the text
        // is assigned either way.
        if (TextUtils.isEmpty(text)) {
            binding.sharedItemText.hide()
        }
        binding.sharedItemText.text = text
    }

    fun setTitle(title: String?) {
        binding.sharedItemTitle.text = title
    }

    /**
     * Shared-item cards show no time, so this override ignores its argument.
     */
    override fun setMessageTime(time: String) {
    }

    fun loadImage(imageUrl: String?, placeholderResId: Int?) {
        // A null URL skips the request, so neither the image nor the placeholder is set.
        if (imageUrl != null) {
            val target = binding.sharedItemImage
            coil.Coil.imageLoader(target.context).enqueue(
                coil.request.ImageRequest.Builder(target.context)
                    .data(imageUrl)
                    .target(target)
                    .apply {
                        if (placeholderResId != null) placeholder(placeholderResId)
                    }
                    .build()
            )
        }
    }

}
