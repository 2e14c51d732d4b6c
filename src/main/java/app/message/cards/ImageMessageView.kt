/*
 * Shows a message picture and its time inside a card coloured by direction, loading the picture
 * asynchronously through Coil and letting callers attach a click handler to the image.
 */
package app.message.cards

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import app.databinding.MessageImageBinding

class ImageMessageView(context: Context, direction: MessageView.MessageDirection) :
    MessageView(context, direction) {
    private lateinit var binding: MessageImageBinding

    override fun inflate2(context: Context) {
        // Called from the MessageView constructor, so binding is set before any other method here
        // can run.
        binding = MessageImageBinding.inflate(LayoutInflater.from(context), this)
    }

    override fun setMessageTime(time: String) {
        binding.messageTime.text = time
    }

    fun loadImage(url: String?) {
        if (url != null) {
            val target = binding.messageImage
            coil.Coil.imageLoader(target.context).enqueue(
                coil.request.ImageRequest.Builder(target.context)
                    .data(url)
                    .target(target)
                    .build()
            )
        }
    }

    fun setOnImageClickListener(listener: View.OnClickListener) = binding.messageImage.setOnClickListener(listener)
}
