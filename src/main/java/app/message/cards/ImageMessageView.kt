package app.message.cards

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import app.databinding.MessageImageBinding

class ImageMessageView(context: Context, direction: MessageView.MessageDirection) :
    MessageView(context, direction) {
    private lateinit var binding: MessageImageBinding

    override fun inflate2(context: Context) {
        binding = MessageImageBinding.inflate(LayoutInflater.from(context), this)
    }

    override fun setMessageTime(time: String) {
        binding.messageTime.text = time
    }

    fun loadImage(url: String?) {
        // A null URL starts no load, so the image view keeps its current content.
        if (url != null) {
            val target = binding.ivMessageImage
            e3.a_2.a(target.context).b(
                p3.j_2.a_2(target.context)
                    .e(url)
                    .A(target)
                    .b()
            )
        }
    }

    /**
     * Only the image reacts to taps, not the whole card.
     */
    fun setOnImageClickListener(listener: View.OnClickListener) = binding.ivMessageImage.setOnClickListener(listener)
}
