/*
 * Shows a list of strings, one row each, with an optional pointer icon. setItems replaces the list
 * and the icon flag together and then redraws every row, so the flag applies to all rows alike.
 */
package userprofile

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.feed.nav.ViewIds
import social.tsu.android.R

class DescriptionAdapter() : RecyclerView.Adapter<DescriptionAdapter.DescriptionViewHolder>() {

    private var items : ArrayList<String> = ArrayList()
    private var hideIcon = false

    fun setItems(data: ArrayList<String>, hideIcon : Boolean = false) {
        this.hideIcon = hideIcon
        // Keeps the caller's list itself rather than a copy.
        this.items = data
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: DescriptionViewHolder, position: Int) {
        // Views are looked up on every bind because the holder stores none; if the layout lacks a
        // view, the safe call skips that step.
        holder.itemView.findViewById<ImageView>(ViewIds.pointer)?.apply {
            visibility = if(hideIcon) View.GONE else View.VISIBLE
        }
        holder.itemView.findViewById<TextView>(ViewIds.description_txt)?.text = items[position]
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DescriptionViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.lay_des_item,parent,false)
        return DescriptionViewHolder(view)
    }

    override fun getItemCount(): Int {
       return items.count()
    }

    class DescriptionViewHolder(view : View) :  RecyclerView.ViewHolder(view) {

    }
}
