/*
 * Shows a mixed list of search results (users, mentions, groups, hashtags and display case items)
 * in one RecyclerView and picks each row's layout from the item's runtime type. getItemViewType
 * maps each item class to a number, and onCreateViewHolder maps that number back to a layout, so
 * the two must change together. Every row uses the same SearchResultViewHolder type with the
 * shared click listener. updateSearchResults computes a diff off the main thread and then replaces
 * the items on the main thread.
 */
package app.feed.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext
import social.tsu.android.R
import social.tsu.android.network.model.DisplayCaseItem
import social.tsu.android.network.model.Group
import social.tsu.android.network.model.HashTag
import social.tsu.android.network.model.MentionUser
import social.tsu.android.network.model.SearchUser
import social.tsu.android.network.model.diffutil.SearchDiffCallback

class SearchResultsAdapter(private val clickListener: OnItemClickListener<Any>)
	: RecyclerView.Adapter<SearchResultViewHolder>() {

	/**
	 * Read and changed only on the main thread; updateSearchResults switches to Main before
	 * touching it.
	 */
	private val items: MutableList<Any> = mutableListOf()

	override fun onBindViewHolder(holder: SearchResultViewHolder, position: Int) {
		holder.bind(items[position])
	}

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SearchResultViewHolder {
		val inflater = LayoutInflater.from(parent.context)
		// view types as returned by getItemViewType
		val itemView = when (viewType) {
			3 -> inflater.inflate(R.layout.search_result_group, parent, false)
			4 -> inflater.inflate(R.layout.search_result_hashtag, parent, false)
			1 -> inflater.inflate(R.layout.search_result_user, parent, false)
			// Mentions (5) share the user layout with search users (1). Any other number,
			// including RecyclerView's default type 0, gets the group layout.
			5 -> inflater.inflate(R.layout.search_result_user, parent, false)
			11 -> inflater.inflate(R.layout.search_result_display_case_item, parent, false)
			else -> inflater.inflate(R.layout.search_result_group, parent, false)
		}

		return SearchResultViewHolder(itemView, clickListener)
	}

	override fun getItemCount(): Int {
		return items.size
	}

	suspend fun updateSearchResults(list: List<Any>, clear: Boolean = false) {
		withContext(Dispatchers.Default) {
			// Copies the items on the main thread, so the diff runs against a snapshot that row
			// binding cannot change mid-calculation.
			val oldValue = withContext(Dispatchers.Main) { ArrayList(items) }
			// When clear is set, the diff is computed against an empty new list instead of list.
			val result = DiffUtil.calculateDiff(SearchDiffCallback(oldValue, if (clear) emptyList() else list))

			withContext(Dispatchers.Main) {
				// If the calling coroutine was cancelled during the diff, the items are left as
				// they were.
				if (!isActive) {
					return@withContext // Do Nothing!
				}

				items.clear()
				items.addAll(list)
				result.dispatchUpdatesTo(this@SearchResultsAdapter)
				notifyDataSetChanged()
			}
		}
	}

	override fun getItemViewType(position: Int): Int {
		// Branches are tested in order and the first match wins. Each number must match a case in
		// onCreateViewHolder.
		return when (items[position]) {
			is MentionUser -> {
				5
			}
			is SearchUser -> {
				1
			}
			is Group -> {
				3
			}
			is HashTag -> {
				4
			}
			is DisplayCaseItem -> {
				11
			}
			else -> super.getItemViewType(position)
		}
	}

	/**
	 * Receives the clicked view and the item bound to that row.
	 */
	interface OnItemClickListener<T> {
		fun onItemClick(view: View, item: Any)
	}
}
