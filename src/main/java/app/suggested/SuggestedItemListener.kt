/*
 * Callbacks raised by suggestion rows for people, communities and contacts; each method has an
 * empty default body, so implementers override only the events they handle.
 */
package app.suggested

import app.model.Contact
import social.tsu.android.network.model.Group
import social.tsu.android.network.model.SuggestedPeopleData

interface SuggestedItemListener {
    fun onSeeAllPeopleClicked(position: Int) {}
    fun onSeeAllCommunitiesClicked(position: Int) {}
    fun onPersonDismissed(suggestedPeopleData: SuggestedPeopleData) {}
    /**
     * Communities are dismissed by position, while people are dismissed by their data object.
     */
    fun onCommunityDismissed(position: Int) {}
    fun onPersonFollowed(suggestedPeopleData: SuggestedPeopleData) {}
    fun onPersonSelected(suggestedPeopleData: SuggestedPeopleData) {}
    fun onGroupSelected(group: Group) {}
    fun onContactSelected(contact: Contact) {}
    fun onContactDismissed(contact: Contact) {}
    fun onContactInvited(contact: Contact) {}
    fun onGroupJoined(group: Group) {}

}
