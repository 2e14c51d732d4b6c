/*
 * Wraps FamilyMembersPresenter and registers a callback in init that turns its loading and error
 * reports into single-event LiveData. deleteUserInfo passes the delete phrase and the optional
 * values to editMember for the current family circle.
 */
package app.support.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import app.chat.UserSession
import app.displaycase.AddMemberCallback
import app.displaycase.FamilyMembersPresenter
import app.json.SingleEventLiveData

class UserInfoViewModel(private val userInfoService: FamilyMembersPresenter) : ViewModel() {

    private val loading = SingleEventLiveData<Boolean>()
    val loadingState: LiveData<Boolean>
        get() = loading

    private val errorMessage = SingleEventLiveData<String>()
    val errorEvent: LiveData<String>
        get() = errorMessage

    init {

        userInfoService.setCallback(object : AddMemberCallback {
            override fun setLoading(isLoading: Boolean) {
                loading.value = isLoading
            }

            override fun onError(message: String) {
                errorMessage.value = message
                // An error also sets loading to false, so observers stop showing progress without
                // waiting for a separate setLoading(false).
                loading.value = false
            }
        })
    }

    fun deleteUserInfo(deletePhrase: String, firstValue: String? = null, secondValue: String? = null) {
        // When there is no current family circle id, the method returns without calling the
        // presenter, so no loading or error event is emitted.
        val familyCircleId = UserSession.ScreenDensityHelper.currentFamilyCircleId() ?: return
        userInfoService.editMember(familyCircleId, deletePhrase, firstValue, secondValue)
    }
}
