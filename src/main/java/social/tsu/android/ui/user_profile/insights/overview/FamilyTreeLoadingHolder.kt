/*
 * Holds the status row that ends the family-tree list. create inflates the network-state layout,
 * and bind shows its progress bar only while the given state's status is RUNNING.
 */
package social.tsu.android.ui.user_profile.insights.overview

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.recyclerview.widget.RecyclerView
import social.tsu.android.R
import social.tsu.android.data.local.models.NetworkState
import social.tsu.android.data.local.models.Status

class FamilyTreeLoadingHolder(view: View) : RecyclerView.ViewHolder(view) {
    private val progressBar: ProgressBar = view.findViewById(R.id.item_progress_bar)

    fun bind(state: NetworkState?) {
        // A null state, or any status other than RUNNING, hides the bar with GONE rather than
        // INVISIBLE, so the bar takes no layout space.
        progressBar.visibility = visibility(state?.status == Status.RUNNING)
    }

    fun visibility(constraint: Boolean): Int {
        return if (constraint) View.VISIBLE else View.GONE
    }

    companion object {
        fun create(parent: ViewGroup): FamilyTreeLoadingHolder {
            val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_family_tree_network_state, parent, false)
            return FamilyTreeLoadingHolder(view)
        }
    }
}
