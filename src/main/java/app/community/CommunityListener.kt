package app.community

import social.tsu.android.network.model.Group

/**
 * Listeners for actions from community fragments.
 */
interface CommunityListener {

    /**
     * Triggered when the suggested action was clicked.
     */
    fun onSuggestedClicked()

    /**
     * Triggered when the create action was clicked.
     */
    fun onCreateClicked()

    /**
     * Triggered when the search action was clicked.
     */
    fun onSearchClicked()

    /**
     * Triggered when a group was selected.
     */
    fun onGroupSelected(group: Group)
}
