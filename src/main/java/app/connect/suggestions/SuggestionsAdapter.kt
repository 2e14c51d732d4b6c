package app.connect.suggestions

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.displaycase.SharedPrefManager
import app.suggested.SuggestedItemListener
import social.tsu.android.R
import social.tsu.android.network.model.AssociatedUser
import social.tsu.android.network.model.Group
import social.tsu.android.network.model.Membership
import social.tsu.android.network.model.SearchUser
import social.tsu.android.network.model.SuggestedPeopleData

/**
 * Holds two lists, suggestions and searchResults, and shows one of them through displayedItems.
 * friendMode is read when choosing a person row's view type.
 */
class SuggestionsAdapter(
    private val itemClickListener: SuggestedItemListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var friendMode: Boolean = false
    private var showingSearchResults = false
    private var memberships: MutableList<Membership> = mutableListOf()
    private var suggestions: MutableList<Any> = mutableListOf()
    private var searchResults: MutableList<Any> = mutableListOf()
    /**
     * A copy of whichever list is active. Every change goes through updateDisplayedItems so this
     * copy never drifts from its source.
     */
    private var displayedItems: MutableList<Any> = mutableListOf()

    /**
     * Replaces the displayed items based on whether
     * We are showing search results or just suggestions
     */
    private fun updateDisplayedItems() {
        this.displayedItems.clear()
        if (showingSearchResults) {
            this.displayedItems.addAll(this.searchResults)
        } else {
            this.displayedItems.addAll(this.suggestions)
        }
        notifyDataSetChanged()
    }

    /**
     * The list is replaced in place. The same list object is handed to every GroupViewHolder, so
     * they see the new contents. The list is only redrawn when isInit is true.
     */
    fun setMemberships(memberships: List<Membership>, isInit: Boolean = false) {
        this.memberships.clear()
        this.memberships.addAll(memberships)
        if (isInit) {
            notifyDataSetChanged()
        }
    }

    /**
     * Removes an item from the adapter.
     *
     * @param item the item to be removed
     */
    fun removeItem(item: Any) {
        // Removes from whichever list is currently shown. remove drops the first equal item and
        // does nothing if there is none.
        if (showingSearchResults) searchResults.remove(item) else suggestions.remove(item)
        updateDisplayedItems()
    }

    /**
     * Shows the suggested items
     */
    fun showSuggestions() {
        showingSearchResults = false
        updateDisplayedItems()
    }

    /**
     * Adds associated users to suggested people
     *
     * @param associatedUsers The users to set
     */
    @Suppress("DuplicatedCode")
    fun setAssociatedUsers(
        associatedUsers: List<AssociatedUser>,
        sharedPrefManager: SharedPrefManager
    ) {
        suggestions.clear()

        // only display items not dismissed previously
        associatedUsers.forEach { user ->
            val isDismissed =
                sharedPrefManager.getStoredValue(user.userId, "dismissFindFriend")
            // A stored value under "dismissFindFriend" marks the user as dismissed; null or empty
            // means show. Each source checks its own key: "dismissFindFriend", "ConnectWithOthers"
            // or "CommunitySuggest".
            if (isDismissed.isNullOrEmpty()) {
                suggestions.add(user.toSuggestedPeopleData())
            }
        }
        showingSearchResults = false
        // Person rows carry friendMode in their view type, so holders are only reused within one mode.
        friendMode = true
        updateDisplayedItems()
    }

    /**
     * Adds searched communities to search results
     *
     * @param searchCommunities The group communities that was searched
     * @param sharedPrefManager The shared pref manager object
     */
    fun setSearchCommunities(searchCommunities: List<Group>, sharedPrefManager: SharedPrefManager) {
        searchResults.clear()
        searchResults.addAll(searchCommunities)
        // Search results replace any earlier results, and the list switches to showing them.
        showingSearchResults = true
        updateDisplayedItems()
    }

    override fun getItemCount(): Int = displayedItems.size

    /**
     * 1 is a person row, 3 a person row in friendMode and 2 is a community row; any other item
     * falls back to a person row. This must stay
     * paired with onCreateViewHolder and the casts in onBindViewHolder.
     */
    override fun getItemViewType(position: Int): Int {
        val item = displayedItems[position]
        return when (item) {
            is SuggestedPeopleData -> if (friendMode) 3 else 1
            is Group -> 2
            else -> if (friendMode) 3 else 1
        }
    }

    /**
     * Adds searched people to search results
     *
     * @param searchedPeoples The people that was searched
     */
    fun setSearchedPeople(searchedPeoples: List<SearchUser>, sharedPrefManager: SharedPrefManager) {
        searchResults.clear()

        searchedPeoples.forEach { search ->
            val isDismissed =
                sharedPrefManager.getStoredValue(search.id, "ConnectWithOthers")
            if (isDismissed.isNullOrEmpty()) {
                searchResults.add(search.toSuggestedPeopleData())
            }
        }

        showingSearchResults = true
        friendMode = false
        updateDisplayedItems()
    }

    /**
     * Adds suggested communities to the suggestions
     *
     * @param suggestedCommunities The communities to set
     */
    fun setSuggestedCommunities(
        suggestedCommunities: List<Group>,
        sharedPrefManager: SharedPrefManager
    ) {
        suggestions.clear()

        //only display items not dismissed previously
        suggestedCommunities.forEach { group ->
            val isDismissed =
                sharedPrefManager.getStoredValue(group.id, "CommunitySuggest")
            if (isDismissed.isNullOrEmpty()) {
                suggestions.add(group)
            }
        }
        // friendMode is left unchanged here.
        showingSearchResults = false
        updateDisplayedItems()

    }

    /**
     * Adds suggested people to the suggestions
     *
     * @param suggestedList The people to set
     */
    fun setSuggestedPeople(
        suggestedList: List<SuggestedPeopleData>,
        sharedPrefManager: SharedPrefManager
    ) {
        suggestions.clear()

        //only display items not dismissed previously
        suggestedList.forEach { suggestion ->
            val notDismissed = suggestion.id?.let {
                // The id goes through toInt(), so a non-numeric id throws NumberFormatException.
                sharedPrefManager.getStoredValue(
                    it.toInt(), "ConnectWithOthers"
                ).isNullOrEmpty()
            }
            if (notDismissed != false) {
                suggestions.add(suggestion)
            }
        }
        friendMode = false
        updateDisplayedItems()
    }

    /**
     * Binds the item suggestions list
     *
     * @param holder The view holder
     * @param position The current position in the RecyclerView
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The casts hold because getItemViewType gives each holder type only matching items.
        when (holder) {
            is SuggestionViewHolder -> holder.bind(displayedItems[position] as SuggestedPeopleData)
            is GroupViewHolder -> holder.bind(displayedItems[position] as Group)
        }
    }

    /**
     * Creates the view
     *
     * @param parent The current viewgroup
     */
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        // Both row kinds inflate the same layout, item_connect_with_friend.
        val view = LayoutInflater
            .from(parent.context)
            .inflate(R.layout.item_connect_with_friend, parent, false)
        return when (viewType) {
            2 -> GroupViewHolder(view, itemClickListener, memberships)
            else -> SuggestionViewHolder(
                view,
                itemClickListener,
                viewType == 3)
        }

    }
}
