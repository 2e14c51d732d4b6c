/*
 * Base card for chat messages. Its constructor has each subclass inflate its own layout first,
 * then tints the card by message direction and rounds the corners.
 */
package app.message.cards

import android.content.Context
import android.util.TypedValue
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import social.tsu.android.R

abstract class MessageView(context: Context, direction: MessageDirection) : CardView(context) {
    init {
        // This runs before subclass initializers, so subclasses assign their views here into
        // fields that have no initializer, such as lateinit bindings.
        inflate2(context)
        setCardBackgroundColorFor(direction)
        applyCornerRadius()
    }

    private fun applyCornerRadius() {
        // 12dp is scaled by screen density, e.g. 24px at density 2.0.
        radius = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            12f,
            context.resources.displayMetrics
        )
    }


    private fun setCardBackgroundColorFor(direction: MessageDirection) {
        val colorId = if (direction == MessageDirection.INCOMING) {
            R.color.message_incoming_background
        } else {
            R.color.message_outcoming_background
        }
        setCardBackgroundColor(ContextCompat.getColor(context, colorId))
    }

    abstract fun inflate2(context: Context)

    abstract fun setMessageTime(time: String)

    enum class MessageDirection {
        INCOMING, OUTCOMING
    }
}
