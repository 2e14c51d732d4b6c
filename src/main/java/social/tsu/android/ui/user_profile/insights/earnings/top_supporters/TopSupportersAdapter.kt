/*
 * Feeds a RecyclerView from a private list of UserShortInfo that setTopSupporters replaces
 * wholesale; onBindViewHolder hands each item to the view holder and wires a row tap to send that
 * item's id to the click callback.
 */
package social.tsu.android.ui.user_profile.insights.earnings.top_supporters

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import social.tsu.android.data.local.models.UserShortInfo

class TopSupportersAdapter(
    private val clickListener: (Int) -> Unit
) : RecyclerView.Adapter<TopSupportersViewHolder>() {

    /**
     * Owned copy, so later changes to the list passed into setTopSupporters do not reach the
     * adapter.
     */
    private val topSupportersList = ArrayList<UserShortInfo>()

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): TopSupportersViewHolder {
        return TopSupportersViewHolder.from(parent)
    }

    override fun onBindViewHolder(holder: TopSupportersViewHolder, position: Int) {
        val item = topSupportersList[position]
        holder.bind(item)
        holder.itemView.setOnClickListener {
            clickListener(item.id)
        }
    }

    override fun getItemCount() = topSupportersList.size

    fun setTopSupporters(newList: List<UserShortInfo>) {
        topSupportersList.clear()
        topSupportersList.addAll(newList)
        notifyDataSetChanged()
    }
}
