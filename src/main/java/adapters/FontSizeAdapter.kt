/*
 * Lists three fonts, each as a centered TextView that shows the canvas hint text in that font. A
 * tap passes the font's resource id to the callback set through setOnSizeSelected.
 */
package adapters

import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import social.tsu.android.R

/** The fonts of the text-post editor: each row shows its font; a tap hands its font resource id on. */
class FontSizeAdapter : RecyclerView.Adapter<FontSizeAdapter.FontViewHolder>() {

    /**
     * Row order follows this list: position 0 is lato, position 2 is lato_bold, and getItemCount
     * is the list's size.
     */
    private val fontIds = listOf(R.font.lato, R.font.lato_medium, R.font.lato_bold)

    private var onSizeSelected: ((Int) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FontViewHolder {
        val view = TextView(parent.context).apply {
            gravity = Gravity.CENTER
            text = parent.context.getString(R.string.canvas_text_hint)
        }
        return FontViewHolder(view)
    }

    override fun onBindViewHolder(holder: FontViewHolder, position: Int) {
        val font = fontIds[position]
        holder.text.typeface = ResourcesCompat.getFont(holder.text.context, font)
        // The callback is read at tap time, so one set after binding still applies. With none set,
        // taps do nothing.
        holder.itemView.setOnClickListener { onSizeSelected?.invoke(font) }
    }

    override fun getItemCount(): Int = fontIds.size

    fun setOnSizeSelected(function: ((Int) -> Unit)?) {
        onSizeSelected = function
    }

    class FontViewHolder(val text: TextView) : RecyclerView.ViewHolder(text)
}
