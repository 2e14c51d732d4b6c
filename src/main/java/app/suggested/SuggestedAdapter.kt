/*
 * RecyclerView adapter that shows one mixed list of suggested people and communities, appending or
 * replacing rows as pages arrive and redrawing the whole list after each change. Each row's view
 * type comes from the runtime class of its entry, and that type picks the holder and the cast used
 * to bind it. Community holders also share the adapter's membership list.
 */
package app.suggested

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.suggestions.SuggestedCommunityViewHolder
import app.suggestions.SuggestedPeopleViewHolder
import social.tsu.android.R
import social.tsu.android.network.model.Group
import social.tsu.android.network.model.Membership
import social.tsu.android.network.model.SuggestedPeopleData

class SuggestedAdapter(
    private val onItemClick: SuggestedItemListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Mixed SuggestedPeopleData and Group entries kept in display order.
     */
    private val items = mutableListOf<Any>()
    /**
     * This one list object is passed to every community holder and is refilled in place, never
     * replaced.
     */
    private val memberships = mutableListOf<Membership>()

    /**
     * Refills memberships without notifying, so rows already bound are not rebound;
     * updateMemberships does the same and then notifies.
     */
    fun setMemberships(memberships: List<Membership>) {
        this.memberships.clear()
        this.memberships.addAll(memberships)
    }

    fun updateMemberships(memberships: List<Membership>) {
        this.memberships.clear()
        this.memberships.addAll(memberships)
        notifyDataSetChanged()
    }

    /**
     * Appends every entry, repeats included, unlike appendNewItems, which drops entries already
     * present.
     */
    fun addSuggestedCommunities(suggestedCommunities: List<Group>) {
        items.addAll(suggestedCommunities)
        notifyDataSetChanged()
    }

    fun addSuggestedPeople(suggestedPeoples: List<SuggestedPeopleData>) {
        items.addAll(suggestedPeoples)
        notifyDataSetChanged()
    }

    /**
     * The search pages' suggestions: the set and update functions show [list] in place of the
     * rows, the add functions append the entries not shown yet.
     */
    fun setItems(list: List<Any>) = replaceItems(list)

    fun addItems(list: List<Any>) = appendNewItems(list)

    fun updateSearchResults(list: List<Any>) = replaceItems(list)

    fun setCommunities(communities: List<Group>) = replaceItems(communities)

    fun addCommunities(communities: List<Group>) = appendNewItems(communities)

    fun setCommunitySuggestions(communities: List<Group>) = replaceItems(communities)

    fun setSuggestedPeople(people: List<SuggestedPeopleData>) = replaceItems(people)

    private fun replaceItems(list: List<Any>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    /**
     * The equals check runs against items as they were before the call, so with items [A] and list
     * [A, B, B] both Bs are added.
     */
    private fun appendNewItems(list: List<Any>) {
        items.addAll(list.filter { it !in items })
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    /**
     * Group maps to 1, while SuggestedPeopleData and every other type map to 0; onCreateViewHolder
     * uses the same numbers.
     */
    override fun getItemViewType(position: Int): Int {
        val item = items[position]
        return when (item) {
            is SuggestedPeopleData -> 0
            is Group -> 1
            else -> 0
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is SuggestedPeopleViewHolder -> holder.bind(items[position] as SuggestedPeopleData)
            is SuggestedCommunityViewHolder -> holder.bind(items[position] as Group)
        }
    }

    /**
     * All branches inflate item_suggested_people; only the community holder also gets memberships.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            0 -> SuggestedPeopleViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.item_suggested_people, parent, false),
                onItemClick
            )
            1 -> SuggestedCommunityViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.item_suggested_people, parent, false),
                onItemClick,
                memberships
            )
            else -> SuggestedPeopleViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.item_suggested_people, parent, false),
                onItemClick
            )
        }
    }

}
