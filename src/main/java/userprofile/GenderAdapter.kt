/*
 * Shows a list of strings as selectable rows and marks the one equal to the selected value,
 * ignoring case, with a check image. updateItems replaces the list and the selection together. A
 * tap stores the tapped string as the selection, reports it through onItemSelected and redraws
 * every row so that the old check clears.
 */
package userprofile

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import social.tsu.android.R
import app.feed.nav.ViewIds

class GenderAdapter() :
    RecyclerView.Adapter<GenderAdapter.GenderViewHolder>() {
    private var items: ArrayList<String> = ArrayList()
    /**
     * Stays empty until updateItems runs, so no row shows the check before then.
     */
    private var selected: String = ""
    var onItemSelected: ((String) -> Unit)? = null

    fun updateItems(alData: ArrayList<String>, selectedValue: String) {
        this.selected = selectedValue
        items = alData
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GenderViewHolder {
        val itemView =
            LayoutInflater.from(parent.context).inflate(R.layout.item_gender, parent, false)
        return GenderViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: GenderViewHolder, position: Int) {
        holder.itemView.findViewById<TextView>(ViewIds.genderName).text = items[position]


        // setImageResource(0) clears the check on rows that don't match, which recycled holders
        // need because they may still show an earlier check.
        if (selected.equals(items[position],true)) holder.itemView.findViewById<ImageView>(ViewIds.genderCheck).setImageResource(R.drawable.ic_product_done_check)
        else holder.itemView.findViewById<ImageView>(ViewIds.genderCheck).setImageResource(0)

        holder.itemView.setOnClickListener {
            onItemClicked(position, it)
        }
    }

    private fun onItemClicked(position: Int, view: View) {
        selected = items[position]
        onItemSelected?.let { it(items[position]) }
        // Redraws every row because the position of the row checked before is not kept.
        notifyDataSetChanged()
    }

    class GenderViewHolder(view: View) : RecyclerView.ViewHolder(view)
}
