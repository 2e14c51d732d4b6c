/*
 * Holds an editable family-member list for a screen, republishing it through membersLive after
 * each change and recording added and removed ids. saveChanges sends those ids through a lazily
 * built DefaultUserInfoService, which reports back to this view model as its UserProfileView.
 * Those callbacks tell the attached TopFriendListener when content changed, and loadProfile copies
 * the local list into the cached profile.
 */
package app.family

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.chat.UserProfileCache
import app.displaycase.DefaultUserInfoService
import app.displaycase.FamilyMembersPresenter
import app.displaycase.UserProfileView
import app.obletro.TopFriendListener
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import social.tsu.android.TsuApplication
import social.tsu.android.network.model.BadgeInfo
import social.tsu.android.network.model.FamilyMember
import social.tsu.android.network.model.FamilyMemberAddRemoveRequest
import social.tsu.android.network.model.SearchUser
import social.tsu.android.network.model.UserProfile
import social.tsu.android.network.model.UserProfileParams

class FamilyMemberViewModel(application: TsuApplication) : ViewModel(), UserProfileView {

    private val repositoryLazy: Lazy<FamilyMembersPresenter>
    private val profileRepository: UserProfileCache = UserProfileCache
    private val members = mutableListOf<FamilyMember>()

    val membersLive = MutableLiveData<List<FamilyMember>>()

    private var view: TopFriendListener? = null
    private val removedIds = mutableListOf<Int>()
    private val addedIds = mutableListOf<Int>()

    private var pendingAdditions: Boolean = false;
    private var pendingRemovals: Boolean = false;

    init {
        // Built only on the first getRepository call, with this view model passed as the callback
        // target.
        repositoryLazy = lazy { DefaultUserInfoService(application, this) }
    }

    fun getRepository() = repositoryLazy.value

    /**
     * Adding then removing one member still counts as a change, since the id stays in removedIds.
     */
    fun hasChanges(): Boolean {
        return addedIds.isNotEmpty() || removedIds.isNotEmpty()
    }

    fun setView(view: TopFriendListener?) {
        this.view = view
    }

    fun setMembers(users: List<FamilyMember>?) {
        members.clear()
        users?.let {
            members.addAll(it)
        }
        this.membersLive.value = members
    }

    fun addMember(it: SearchUser) {
        // Members are matched by id, so adding someone already in the list changes nothing.
        if (members.find { member -> member.id == it.id } == null) {
            members.add(it.toFamilyMember())
            this.membersLive.value = members
            addedIds.add(it.id)
        }
    }

    fun removeMember(id: Int) {
        val member = members.find { it.id == id }
        if (member != null) {
            members.remove(member)
            this.membersLive.value = members
            // A member without an id leaves the list but is not recorded; an id removed after
            // being added leaves addedIds and joins removedIds.
            member.id?.let {
                removedIds.add(it)
                addedIds.remove(it)
            }
        }
    }

    fun saveChanges() {
        view?.onSendingStarted()
        // These flags decide which requests run and whether hideLoading and showError refresh the
        // view later.
        pendingAdditions = addedIds.isNotEmpty()
        pendingRemovals = removedIds.isNotEmpty()
        // With nothing to send, the view is told the content changed right away and no request is
        // made.
        if (!pendingAdditions && !pendingRemovals) {
            view?.onContentChanged()
            return
        }

        val removeRequest = FamilyMemberAddRemoveRequest(removedIds)
        val addRequest = FamilyMemberAddRemoveRequest(addedIds)
        viewModelScope.launch {
            // When both kinds exist, removals go first and additions follow one second later.
            if (pendingAdditions && pendingRemovals) {
                getRepository().removeMember(removeRequest)
                delay(1000)
                getRepository().addMember(addRequest)
            } else if (pendingRemovals) {
                getRepository().removeMember(removeRequest)
            } else if (pendingAdditions) {
                getRepository().addMember(addRequest)
            }
        }
    }

    private fun refreshView() {
        view?.onContentChanged()
    }

    /**
     * After a save that included additions, loading-finished and error callbacks do not notify the
     * view; showLoading and showEmptyState still do.
     */
    private fun refreshIfNoPendingAdditions() {
        if (!pendingAdditions) {
            view?.onContentChanged()
        }
    }

    override fun hideLoading() {
        refreshIfNoPendingAdditions()
    }

    override fun onSearchError(error: String) {

    }

    override fun showLoading() {
        refreshView()
    }

    override fun showEmptyState() {
        refreshView()
    }

    override fun showUserProfile(profile: UserProfile?) {
        super.showUserProfile(profile)
    }

    override fun showError() {
        refreshIfNoPendingAdditions()
    }

    override fun showBadgeInfo(badgeInfo: BadgeInfo?) {
    }

    override fun completedGetUserInfo(userProfile: UserProfile?, loadApps: Boolean?) {
    }

    fun loadProfile(userProfileParams: UserProfileParams) {
        val profile = profileRepository.getProfile(userProfileParams.id)
        // Does nothing if no profile is cached for the id; otherwise replaces its family members
        // with the local list.
        profile?.familyMembers?.clear()
        profile?.familyMembers?.addAll(members)
    }
}
