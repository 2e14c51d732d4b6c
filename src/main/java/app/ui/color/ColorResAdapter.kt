/*
 * Shows a fixed list of 14 color resource ids with a single highlighted index, following the same
 * tap, notify and rebind cycle as the background picker. Here the listener receives only the
 * tapped resource id, not its position. The first entry comes from the Android framework and the
 * rest from the app's resources.
 */
package app.ui.color

import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import app.databinding.ItemColorBinding

import social.tsu.android.R

class ColorResAdapter : RecyclerView.Adapter<ColorResAdapter.ColorResViewHolder>() {
    private val colorIds = listOf(
        android.R.color.white,
        R.color.black,
        R.color.tsu_blue,
        R.color.tsu_green,
        R.color.tsu_yellow,
        R.color.tsu_red,
        R.color.tsu_brown,
        R.color.tsu_dark_green,
        R.color.tsu_maroon,
        R.color.tsu_dark_yellow,
        R.color.tsu_light_blue,
        R.color.tsu_pink,
        R.color.tsu_grey,
        R.color.tsu_navy
    )

    private var onColorSelected: ((Int) -> Unit)? = null
    /**
     * The default of 0 highlights white. A value outside 0 to 13 matches no row, so no item gets
     * the outline.
     */
    private var selectedPosition = 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ColorResViewHolder {
        val binding =
            ItemColorBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ColorResViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ColorResViewHolder, position: Int) {
        val item = colorIds[position]
        holder.bind(item, selectedPosition == position)
        holder.itemView.setOnClickListener {
            selectedPosition = position
            onColorSelected?.invoke(item)
            // Every row is rebound so that the outline moves from the old row to the tapped one,
            // and each row's listener captures its position again.
            notifyDataSetChanged()
        }
    }

    override fun getItemCount(): Int = colorIds.size

    /**
     * This does not notify the adapter, so rows that are already bound keep their old outline
     * until the next rebind.
     */
    fun setSelectedPosition(position: Int) {
        selectedPosition = position
    }

    fun setOnColorSelected(function: ((Int) -> Unit)?) {
        onColorSelected = function
    }

    fun getOnColorSelected(): ((Int) -> Unit)? {
        return onColorSelected
    }

    class ColorResViewHolder(
        private val binding: ItemColorBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(colorRes: Int, selected: Boolean) {
            // The id is a color resource rather than a drawable, and it is passed directly as the
            // image resource.
            binding.itemColorView.setImageResource(colorRes)
            if (selected) {
                binding.itemColorView.setStrokeColor(Color.WHITE)
            } else {
                binding.itemColorView.setStrokeColor(Color.TRANSPARENT)
            }
        }
    }
}
