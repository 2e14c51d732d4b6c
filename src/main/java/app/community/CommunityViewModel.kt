/*
 * Holds state shared by the community screens: an image Uri and a set of listeners that each
 * notify method calls in turn.
 */
package app.community

import android.net.Uri
import androidx.lifecycle.ViewModel
import social.tsu.android.network.model.Group

class CommunityViewModel : ViewModel() {

    var imageUri: Uri? = null

    /**
     * A hash set calls a listener added twice only once, and it gives no fixed order of calls.
     */
    val listeners = hashSetOf<CommunityListener>()

    fun notifySuggestedClicked() = listeners.forEach { it.onSuggestedClicked() }

    fun notifyCreateClicked() = listeners.forEach { it.onCreateClicked() }

    fun notifySearchClicked() = listeners.forEach { it.onSearchClicked() }

    fun notifyGroupSelected(group: Group) = listeners.forEach { it.onGroupSelected(group) }

    fun onGroupChanged(group: Group?) {
        // Intentionally empty.
    }
}
