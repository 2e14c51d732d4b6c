/*
 * Sends two SettingsApi requests on the secondaryFlow scheduler and delivers their results on
 * primaryFlow, keeping each subscription in one CompositeDisposable. Gender choices go back to the
 * callback passed with each call. Profile saves report to the callbacks object fixed at
 * construction, so every save from one instance reaches the same listener.
 */
package app.displaycase

import app.di.dualFlowProvider
import app.di.settingsApi
import io.reactivex.disposables.CompositeDisposable
import social.tsu.android.TsuApplication
import social.tsu.android.network.model.GenderResponse
import social.tsu.android.network.model.ProfileEditInfoDTO
import social.tsu.android.network.model.UserProfile

/**
 * Saves the signed-in user's profile edits (SettingsApi.updateProfileInfo) and loads the gender
 * choices (SettingsApi.getGenderList) for the about editors. The saved profile goes to
 * [callbacks].onProfileLoaded, a failure's message to onProfileError.
 */
class ProfileRepository(private val application: TsuApplication, private val callbacks: UserProfileCallbacks) {

    private val disposables = CompositeDisposable()
    private val settingsApi = application.injector.settingsApi()
    private val schedulers = application.injector.dualFlowProvider()

    /**
     * The caller's callback goes straight to ErrorMessages, both for the response and for a thrown
     * error, so this method adds no mapping of its own.
     */
    fun fetchGenders(callback: ResponseCallback<GenderResponse>) {
        disposables.add(
            settingsApi.getGenderList()
                .subscribeOn(schedulers.secondaryFlow)
                .observeOn(schedulers.primaryFlow)
                .subscribe({ response -> ErrorMessages.handleResultResponse(application, response, callback) },
                    { ErrorMessages.handleError(application, it, callback) })
        )
    }

    /**
     * Both failure paths end in onProfileError: an error response's message, and a thrown error
     * turned into text by ErrorMessages.errorMessage, so the listener sees one kind of failure.
     */
    fun updateProfile(info: ProfileEditInfoDTO) {
        disposables.add(
            settingsApi.updateProfileInfo(info)
                .subscribeOn(schedulers.secondaryFlow)
                .observeOn(schedulers.primaryFlow)
                .subscribe({ response ->
                    ErrorMessages.handleResponse(application, response, { profile: UserProfile ->
                        callbacks.onProfileLoaded(profile)
                    }, { message -> callbacks.onProfileError(message) })
                }, { callbacks.onProfileError(ErrorMessages.errorMessage(it, application)) })
        )
    }
}
