/*
 * Collects a user's pending profile edits and sends them to the profile repository when saved.
 * Every setter goes through updateInfo into one ProfileEditInfo kept for the model's lifetime.
 * Private fields go into a ProfileEditPrivateInfo that is created on first use, and saveProfile
 * wraps both objects in a ProfileEditInfoDTO. Results from the repositories arrive through the
 * callback overrides, which post the profile, derived params and error text to LiveData. The
 * loading flag is raised by clearRelationship and lowered by setRelationshipWithId, and it decides
 * whether a returned profile may replace baseInfo.
 */
package app.profile.edit2

import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.displaycase.DefaultUserInfoService
import app.displaycase.ProfileRepository
import app.displaycase.ResponseCallback
import app.displaycase.UserProfileCallbacks
import app.displaycase.UserProfileView
import app.json.ImageResizer
import app.json.SingleEventLiveData
import social.tsu.android.R
import social.tsu.android.TsuApplication
import social.tsu.android.data.local.models.UserBaseInfo
import social.tsu.android.network.model.BadgeInfo
import social.tsu.android.network.model.GenderResponse
import social.tsu.android.network.model.ProfileEditInfo
import social.tsu.android.network.model.ProfileEditInfoDTO
import social.tsu.android.network.model.ProfileEditPrivateInfo
import social.tsu.android.network.model.UserProfile
import social.tsu.android.network.model.UserProfileParams
import java.util.Locale

class ProfileEditViewModel(private val application: TsuApplication) : ViewModel(),
    UserProfileCallbacks, UserProfileView {

    /**
     * Never reset, so each save sends every field set since the model was created.
     */
    private val editInfo = ProfileEditInfo()
    var privateInfo: ProfileEditPrivateInfo? = null
        private set
    private var languagesText: String? = null
    var baseInfo: UserBaseInfo? = null
    private val profileMutable = MutableLiveData<UserProfile>()
    private val errorMutable = SingleEventLiveData<String>()
    private val paramsMutable = SingleEventLiveData<UserProfileParams>()

    val profileLiveData: LiveData<UserProfile> = profileMutable

    /**
     * Holds one English, lowercased name per available locale, so a name such as "english" can
     * appear several times; addLanguage only accepts values found here.
     */
    val languages = Locale.getAvailableLocales()
        .map { it.getDisplayLanguage(Locale.US).lowercase(Locale.US) }
        .toList()

    private var loading = false

    /**
     * Lazy, so the repository is built on first use and gets this model as its callback target.
     */
    private val profileRepository by lazy {
        ProfileRepository(application, this)
    }

    private val mediaRepository by lazy {
        DefaultUserInfoService(application, this)
    }

    /**
     * Mirrors the params into editInfo, turning the status text into its position in
     * relationshipStatuses; an unmatched status stores -1.
     */
    var relationshipParams: UserProfileParams? = null
        set(value) {
            field = value
            updateInfo {
                relationshipStatus = relationshipStatusIndex(value?.relationshipStatus)
                relationshipWithId = value?.relationshipWithId
            }
        }

    val selectedLanguages = ArrayList<String>()
    val relationshipStatuses: Array<String>? =
        application.resources?.getStringArray(R.array.relationship_status)

    val isLoading: Boolean
        get() = loading

    fun fetchGenders(serviceCallback: ResponseCallback<GenderResponse>) {
        profileRepository.fetchGenders(serviceCallback)
    }

    /**
     * Counts the current text plus a comma plus the new value, e.g. 110 + 1 + "spanish" (7) = 118,
     * which is accepted; returns whether the value was added.
     */
    fun addLanguage(value: String): Boolean {
        // The joined language list must stay below 120 characters
        if ("${languagesText ?: ""},$value".length < 120 &&
            languages.contains(value) &&
            !selectedLanguages.contains(value)
            ) {
            selectedLanguages.add(value)
            syncLanguages()
            return true
        }
        return false
    }

    fun removeLanguage(value: String) {
        if (selectedLanguages.contains(value)) {
            selectedLanguages.remove(value)
            syncLanguages()
        }
    }

    /**
     * Rebuilds the text from the list after each change so the two stay in step; an empty list
     * stores an empty string.
     */
    private fun syncLanguages() {
        languagesText = selectedLanguages.joinToString(",")
        updateInfo {
            languages = languagesText
        }
    }

    fun setGender(value: String) = updateInfo {
        gender = value
    }

    fun setBio(value: String) = updateInfo {
        bio = value
    }

    fun updateInfo(block: ProfileEditInfo.() -> Unit) {
        block(editInfo)
    }

    /**
     * When encoding returns null, the earlier picture value is left in place.
     */
    fun setProfilePicture(uri: Uri?) {
        ImageResizer.encodeToDataUri(uri)?.let { dataUri ->
            updateInfo { profilePicture = dataUri }
        }
    }

    fun setCoverPicture(uri: Uri?) {
        ImageResizer.encodeToDataUri(uri)?.let { dataUri ->
            updateInfo { coverPicture = dataUri }
        }
    }

    /**
     * Until this is called, privateInfo stays null and saveProfile sends null for it.
     */
    fun updatePrivateInfo(block: ProfileEditPrivateInfo.() -> Unit) {
        if (privateInfo == null) {
            privateInfo = ProfileEditPrivateInfo()
        }
        privateInfo?.block()
    }

    fun saveProfile() {
        profileRepository.updateProfile(ProfileEditInfoDTO(editInfo, privateInfo))
    }

    /**
     * postValue lets this callback run off the main thread; the params are derived from the same
     * profile.
     */
    override fun onProfileLoaded(info: UserProfile) {
        profileMutable.postValue(info)
        paramsMutable.postValue(info.toProfileParams())
    }

    override fun onProfileError(error: String) {
        errorMutable.postValue(error ?: "failedToUpdateUserProfile")
    }

    fun setRelationshipStatus(index: Int) = updateInfo {
        relationshipStatus = index
    }

    fun setRelationshipWithId(id: Int) {
        loading = false
        updateInfo {
            relationshipWithId = id
        }
    }

    fun unfollowUser(userId: Int) {
        mediaRepository.setMemberAdmin(userId, false)
    }

    fun followUser(userId: Int) {
        mediaRepository.setMemberAdmin(userId, true)
    }

    /**
     * While not loading, baseInfo is replaced only when the profile id matches the edited
     * relationshipWithId, or else the one from relationshipParams; a null profile with no params
     * id sets baseInfo to null. The profile or an error is posted either way.
     */
    override fun completedGetUserInfo(profile: UserProfile?, show: Boolean?) {
        if (!loading) {
            if (editInfo.relationshipWithId != null && editInfo.relationshipWithId == profile?.id) {
                baseInfo = profile?.toUserBaseInfo()
            } else if (relationshipParams?.relationshipWithId == profile?.id) {
                baseInfo = profile?.toUserBaseInfo()
            }
        }
        if (profile != null) {
            profileMutable.postValue(profile)
        } else {
            errorMutable.postValue("Failed to get user info")
        }
    }

    /**
     * Raising loading stops later completedGetUserInfo responses from refilling baseInfo until
     * setRelationshipWithId lowers it.
     */
    fun clearRelationship() {
        loading = true
        baseInfo = null
        updateInfo {
            relationshipWithId = null
        }
    }

    override fun onSearchError(message: String) {
        errorMutable.postValue(message)
    }

    override fun showBadgeInfo(info: BadgeInfo?) {}

    /**
     * Calls disposeAll on the service once the ViewModel is cleared.
     */
    override fun onCleared() {
        super.onCleared()
        mediaRepository.disposeAll()
    }

    /**
     * Gives -1 when no entry matches and null when the string array is unavailable.
     */
    fun relationshipStatusIndex(status: String?) = relationshipStatuses?.indexOfFirst {
        it == status
    }

    val errorLiveData: LiveData<String> = errorMutable
    val paramsLiveData: LiveData<UserProfileParams> = paramsMutable

    /**
     * If the service returns a profile right away, baseInfo and the profile LiveData are set at
     * once; otherwise unfollowUser is called with the same id.
     */
    fun loadProfile(id: Int) {
        mediaRepository.getUserProfile(id)?.also {
            baseInfo = it.toUserBaseInfo()
            profileMutable.postValue(it)
        } ?: run {
            unfollowUser(id)
        }
    }

}
