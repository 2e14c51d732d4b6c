/*
 * Builds Material chips by inflating a chip layout with no parent, so each call returns a new
 * detached chip that the caller must add to a view group. There are two selectable kinds, one with
 * an emoji prefix and one with plain text, and a styled kind where the checked flag only shows the
 * close icon.
 */
package app.chat

import android.content.Context
import android.view.LayoutInflater
import android.widget.CompoundButton
import com.google.android.material.chip.Chip
import social.tsu.android.R
import java.util.Locale

object ChipFactory {

    /** The object itself, for the callers that reach it through instance, as Java does. */
    val instance: ChipFactory get() = this

    /**
     * The label comes from a string resource given the emoji and then the capitalized text; a null
     * text is passed through as null. The border width is set only when the checked state changes,
     * through the listener.
     */
    fun createEmojiChip(context: Context, text: String?, emoji: String?): Chip {
        val chip = LayoutInflater.from(context).inflate(R.layout.view_chip_selectable, null, false) as Chip
        chip.text = context.getString(R.string.chip_emoji_icon_text, emoji, text?.capitalize())
        chip.setOnCheckedChangeListener { button, isChecked ->
            applyStrokeWidth(chip, button, isChecked)
        }
        return chip
    }

    /**
     * Capitalization uses Locale.US, so "music" becomes "Music" on any device locale. The border
     * width is set once from isChecked, and no change listener is attached.
     */
    fun createTextChip(context: Context, text: String?, isChecked: Boolean = false): Chip {
        val chip = LayoutInflater.from(context).inflate(R.layout.view_chip_selectable, null, false) as Chip
        chip.text = text?.capitalize(Locale.US)
        chip.isChecked = isChecked
        chip.setChipStrokeWidthResource(if (isChecked) R.dimen.chip_border_width_selected else R.dimen.chip_border_width_default)
        return chip
    }

    /**
     * Here isChecked only controls the close icon; the chip's own checked state is not set.
     */
    fun createStyledChip(context: Context, text: String, isChecked: Boolean = false): Chip {
        val chip = LayoutInflater.from(context).inflate(R.layout.view_chip_styled, null, false) as Chip
        chip.isCloseIconVisible = isChecked
        chip.text = text.capitalize()
        return chip
    }

    private fun applyStrokeWidth(chip: Chip, button: CompoundButton, isChecked: Boolean) {
        chip.setChipStrokeWidthResource(if (isChecked) R.dimen.chip_border_width_selected else R.dimen.chip_border_width_default)
    }

}
