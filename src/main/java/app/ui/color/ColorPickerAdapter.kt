/*
 * Shows a fixed set of background choices in a RecyclerView and tracks one selected index. Each
 * tap stores the position, passes the model and position to the listener, and then redraws every
 * row, so the old choice loses its white outline and the new one gains it. setSelectedPosition
 * only moves the index without notifying, so callers must set it before the first bind or refresh
 * the list themselves.
 */
package app.ui.color

import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import app.databinding.ItemColorBinding

import social.tsu.android.R
import social.tsu.android.network.model.BgColorModel

class ColorPickerAdapter : RecyclerView.Adapter<ColorPickerAdapter.ColorViewHolder>() {
    /**
     * There are 16 entries. Positions 0 to 6 are gradient drawables flagged true, and positions 7
     * to 15 are plain colors flagged false.
     */
    private val colors = listOf(
        BgColorModel(R.drawable.bg_gradient_text, true),
        BgColorModel(R.drawable.bg_gradient_text2, true),
        BgColorModel(R.drawable.bg_gradient_text3, true),
        BgColorModel(R.drawable.bg_gradient_text4, true),
        BgColorModel(R.drawable.bg_gradient_text5, true),
        BgColorModel(R.drawable.bg_gradient_text6, true),
        BgColorModel(R.drawable.bg_gradient_text7, true),
        BgColorModel(R.color.tsu_blue, false),
        BgColorModel(R.color.tsu_brown, false),
        BgColorModel(R.color.tsu_dark_green, false),
        BgColorModel(R.color.tsu_maroon, false),
        BgColorModel(R.color.tsu_dark_yellow, false),
        BgColorModel(R.color.tsu_light_blue, false),
        BgColorModel(R.color.tsu_pink, false),
        BgColorModel(R.color.tsu_grey, false),
        BgColorModel(R.color.tsu_white, false),
    )
    private var onColorSelected: ((BgColorModel,Int) -> Unit)? = null
    /**
     * The default of 0 highlights the first gradient until something else is chosen; an index
     * outside 0 to 15 matches no row, so nothing is highlighted.
     */
    private var selectedPosition = 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ColorViewHolder {
        val binding =
            ItemColorBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ColorViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ColorViewHolder, position: Int) {
        val item = colors[position]
        holder.bind(item, selectedPosition == position)
        holder.itemView.setOnClickListener {
            selectedPosition = position
            onColorSelected?.invoke(item,selectedPosition)
            // A full rebind is used because both the previously selected row and the tapped row
            // must change their stroke. It also gives each row a new click listener that captures
            // its current position.
            notifyDataSetChanged()
        }
    }

    override fun getItemCount(): Int {
        return colors.size
    }

    fun setSelectedPosition(position: Int) {
        selectedPosition = position
    }

    fun setOnColorSelected(function: ((BgColorModel, Int) -> Unit)?) {
        onColorSelected = function
    }

    fun getOnColorSelected(): ((BgColorModel, Int) -> Unit)? {
        return onColorSelected
    }

    class ColorViewHolder(private val binding: ItemColorBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(item: BgColorModel, selected: Boolean) {

            // item.color holds either a drawable id or a color id, and both are passed to
            // setImageResource.
            binding.itemColorView.setImageResource(item.color)
            if (selected) {
                binding.itemColorView.setStrokeColor(Color.WHITE)
            } else {
                binding.itemColorView.setStrokeColor(Color.TRANSPARENT)
            }
        }
    }

}
