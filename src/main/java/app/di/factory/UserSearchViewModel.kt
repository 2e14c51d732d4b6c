/*
 * Keeps user search state across configuration changes: paging and search flags, the selected
 * user, suggestion and associated-user lists, and LiveData signals for loading and completion.
 * Callers set every field, and the ViewModel only forwards values.
 */
package app.di.factory

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.json.SingleEventLiveData
import app.model.Contact
import social.tsu.android.network.model.AssociatedUser
import social.tsu.android.network.model.SearchUser

class UserSearchViewModel : ViewModel() {
    var allLoaded = false
    var loadingMore = false
    var searching = false

    val selectedUser = MutableLiveData<SearchUser>()

    val suggestions = mutableListOf<Contact>()
    val associatedUsers = mutableListOf<AssociatedUser>()

    private val loadingTrigger = SingleEventLiveData(false)
    val loading: LiveData<Boolean>
        get() = loadingTrigger
    /**
     * setValue must be called on the main thread, unlike postCompletion below, which posts and so
     * can be called from any thread.
     */
    fun startLoading() = loadingTrigger.setValue(true)
    fun stopLoading() = loadingTrigger.setValue(false)

    private val mutableCompletionState = MutableLiveData<Boolean>()
    val completionState: LiveData<Boolean>
        get() = mutableCompletionState
    fun postCompletion(state: Boolean) {
        // Any exception from posting is printed and swallowed, so callers never see it.
        try {
            mutableCompletionState.postValue(state)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
