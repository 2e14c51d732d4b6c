/*
 * Shows a fixed list of earning features, building each row from the same index into three
 * parallel resource arrays for icon, title and description. Row clicks are passed to the optional
 * itemClickListener as the row position.
 */
package app.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.feed.nav.ViewIds
import social.tsu.android.R

class EarningOverviewAdapter : RecyclerView.Adapter<EarningOverviewAdapter.EarningOverviewViewHolder>() {

    /**
     * The size of this array sets getItemCount, so titles and descriptions need at least as many
     * entries, or binding throws ArrayIndexOutOfBoundsException.
     */
    private val icons = intArrayOf(
        R.drawable.ic_tip_success,
        R.drawable.ic_make_money,
        R.drawable.ic_redeem_earing
    )

    private val titles = intArrayOf(
        R.string.make_money,
        R.string.tip_success,
        R.string.redeem_earing
    )

    private val descriptions = intArrayOf(
        R.string.make_money_des,
        R.string.tip_success_des,
        R.string.redeem_earing_des
    )

    /**
     * While null, row clicks are ignored.
     */
    var itemClickListener: ((position: Int) -> Unit)? = null

    private fun onItemClick(adapter: EarningOverviewAdapter, position: Int, view: View) {
        adapter.itemClickListener?.invoke(position)
    }

    override fun onBindViewHolder(holder: EarningOverviewViewHolder, position: Int) {
        holder.itemView.findViewById<ImageView>(ViewIds.icon).setImageResource(icons[position])

        holder.itemView.findViewById<TextView>(ViewIds.title)
            .text = holder.itemView.context.getString(titles[position])

        holder.itemView.findViewById<TextView>(ViewIds.description)
            .text = holder.itemView.context.getString(descriptions[position])

        val adapter = this
        // The click listener is replaced on every bind and captures the position bound at that
        // time; for example, the second row reports 1.
        holder.itemView.findViewById<LinearLayout>(ViewIds.container).setOnClickListener {
            onItemClick(adapter, position, it)
        }

    }

    /**
     * Inflated with attachToRoot false because RecyclerView attaches the row view itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EarningOverviewAdapter.EarningOverviewViewHolder {
        var inflater = LayoutInflater.from(parent.context)
        inflater.inflate(R.layout.item_earing_overview, parent, false).also {
            return EarningOverviewViewHolder(it)
        }
    }

    override fun getItemCount() = icons.size

    class EarningOverviewViewHolder(view: View) : RecyclerView.ViewHolder(view)
}
