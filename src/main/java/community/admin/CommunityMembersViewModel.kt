/*
 * Keeps the paged member list of one community, grouped under three header string resources, for
 * an admin screen. At construction it registers itself as the presenter's event callback.
 * loadMembers asks the presenter for pages of 30, and the results, kicks and role changes come
 * back through the overridden callback methods. Those methods edit membersList on the
 * main-dispatcher scope and post it to members. setCommunityId must be called before refresh or
 * loadNextPage, because loads are skipped while the id is 0; onCleared cancels any coroutines
 * still running.
 */
package community.admin

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.displaycase.CommunityMemberCallback
import app.displaycase.CommunityMemberPresenter
import app.json.SingleEventLiveData
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import social.tsu.android.R
import social.tsu.android.TsuApplication
import social.tsu.android.network.model.CommunityMember
import social.tsu.android.network.model.Role

class CommunityMembersViewModel(
    private val application: TsuApplication,
    private val membersService: CommunityMemberPresenter
) : ViewModel(), CommunityMemberCallback, CoroutineScope {

    /**
     * A value of 0 means unset, and loadMembers and removeMember do nothing until it is positive.
     */
    private var communityId = 0

    private val loadingState = MutableLiveData<Boolean>()
    private val loading: LiveData<Boolean> = loadingState

    private val membersLiveSource = MutableLiveData<List<Any>>()
    private val membersLive: LiveData<List<Any>> = membersLiveSource
    /**
     * Mixes Int string-resource ids, used as section headers, with CommunityMember entries; every
     * post sends this same list instance.
     */
    private val membersList = ArrayList<Any>()

    val errorMessage = SingleEventLiveData<String>()
    val successMessage = SingleEventLiveData<String>()

    private var role = Role.MEMBER

    /**
     * Set from the size of the last page received and reset by refresh; together with loading it
     * gates canLoadMore.
     */
    private var hasMore = true
    private var page = 1

    /**
     * Every launch here runs on the main thread under this Job, so the cancel in onCleared stops
     * them all.
     */
    private val scope = Job() + Dispatchers.Main
    override val coroutineContext: CoroutineContext
        get() = scope

    init {
        // Without this registration the presenter's results would never reach the overrides below.
        membersService.onMemberEvent(this)
    }

    val members: LiveData<List<Any>>
        get() = membersLive

    val isManager: Boolean
        get() = role == Role.OWNER || role == Role.ADMIN

    /**
     * Sets loading to true so canLoadMore returns false until didLoadCommunityMembers or
     * onSearchError clears it.
     */
    private fun loadMembers(page: Int) {
        if (communityId > 0) {
            loadingState.postValue(true)
            membersService.moveMember(communityId, page, 30)
        }
    }

    /**
     * Puts the new copy at the old entry's index, so the member keeps its place in its section; if
     * the id is absent, nothing changes and nothing is posted.
     */
    private fun updateWithMember(member: CommunityMember) =

        launch {
            synchronized(membersList) {
                val position = membersList.indexOfFirst { v ->
                    v is CommunityMember && v.id == member.id
                }

                if (position >= 0) {
                    // clear previous details
                    membersList.removeAt(position)
                    membersList.add(position, member)

                    if (isActive)
                        membersLiveSource.postValue(membersList)
                }

            }
        }

    /**
     * Removes the first entry with this id; if the id is not found, nothing is posted.
     */
    override fun didMemberKicked(memberId: Int) {
        launch {
            val position = membersList.indexOfFirst { v ->
                v is CommunityMember && v.id == memberId
            }

            if (position >= 0) {
                membersList.removeAt(position)

                if (isActive)
                    membersLiveSource.postValue(membersList)
            }
        }
    }

    override fun onMemberSelected(member: CommunityMember) {
        successMessage.postValue(
            application.getString(
                R.string.community_members_promoted_msg,
                member.fullname
            )
        )

        // The local copy gets roleLevel 1, so the list updates without a reload.
        updateWithMember(member.copy(roleLevel = 1))
    }

    override fun onMemberFollowChanged(member: CommunityMember) {
        successMessage.postValue(
            application.getString(
                R.string.community_members_demoted_msg,
                member.fullname
            )
        )
        // The local copy gets role "member", so the list updates without a reload.
        updateWithMember(member.copy(role = "member"))
    }

    /**
     * hasMore is true for a full page of 30 and false for 29 or fewer. Members already in the list
     * are skipped by equality, so a repeated page adds nothing.
     */
    override fun didLoadCommunityMembers(members: List<CommunityMember>) {
        launch {
            synchronized(membersList) {
                hasMore = members.size >= 30
                // Only an empty list, meaning a first page or a page after refresh, gets the three
                // headers.
                if (membersList.isEmpty()) {
                    membersList.add(R.string.community_members_owner)
                    membersList.add(R.string.community_members_admins)
                    membersList.add(R.string.community_members_category)
                }
                members.forEach {
                    if (!membersList.contains(it)) {
                        when {
                            // Inserting at the admins header's index puts owners in the owner
                            // section: [owner, admins, category] becomes [owner, M, admins,
                            // category].
                            it.isOwner -> membersList.add(
                                membersList.indexOf(
                                    R.string.community_members_admins
                                ), it
                            )
                            // Inserting at the category header's index places admins at the end of
                            // the admin section.
                            it.isAdmin -> membersList.add(
                                membersList.indexOf(
                                    R.string.community_members_category
                                ), it
                            )
                            else -> {
                                membersList.add(it)
                            }
                        }
                    }
                }

                membersLiveSource.postValue(membersList)
            }
            // Cleared only after the list has been posted, so a next-page request can't run ahead
            // of the current one.
            loadingState.postValue(false)
        }
    }

    override fun onSearchError(message: String) {
        loadingState.postValue(false)
        // A blank server message falls back to the generic error string.
        if (!message.isBlank()) {
            errorMessage.postValue(message)
        } else {
            errorMessage.postValue(application.getString(R.string.general_error))
        }
    }

    /**
     * A null loading value, before any load has started, counts as not loading.
     */
    fun canLoadMore() = hasMore && loading.value != true

    override fun onCleared() {
        super.onCleared()
        cancel()
    }

    fun removeMember(member: CommunityMember) {
        if (communityId > 0) {
            membersService.selectMembers(communityId, member.id)
        }
    }

    /**
     * The increment comes first, so the first call after refresh asks for page 2.
     */
    fun loadNextPage() = loadMembers(++page)

    fun toggleAdmin(member: CommunityMember) {
        // Which presenter call is made depends only on the member's current isAdmin flag.
        if (member.isAdmin) {
            membersService.addMember(member)
        } else {
            membersService.removeMember(member)
        }
    }

    fun refresh() {
        hasMore = true
        page = 1
        // Clearing the list makes the next didLoadCommunityMembers add the section headers again.
        membersList.clear()
        loadMembers(page)
    }

    fun setCommunityId(communityId: Int) {
        this.communityId = communityId
    }

    fun setRole(role: Role) {
        this.role = role
    }
}
