/*
 * Shows one community's header, membership button, admin shortcuts, post composer and posts, and
 * reloads the community and its posts after each change. onCreate takes the group id and a first
 * group from the arguments. onViewCreated connects the view model's group, posts, loadingState and
 * postState to the views and starts the first load. Membership taps go to CommunityListPresenter
 * or MembershipApi. Their callbacks either reload through onAction or set the current group again
 * so that showGroup redraws the button. Each service is created on first use and is stopped in
 * onDestroy only if it was created.
 */
package social.tsu.android.ui.post_feed.community

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.chat.UserSession
import app.displaycase.MembershipApi
import app.community.PendingMembershipFragmentArgs
import app.displaycase.MembershipView
import app.resource.Result
import community.admin.CommunityListPresenter
import community.admin.GroupActionCallbacks
import community.admin.GroupCallbacks
import dagger.android.support.AndroidSupportInjection
import social.tsu.android.R
import social.tsu.android.TsuApplication
import social.tsu.android.data.local.entity.FeedSource
import social.tsu.android.data.local.entity.Post
import social.tsu.android.network.model.Group
import social.tsu.android.network.model.Membership
import social.tsu.android.network.model.Role
import social.tsu.android.ui.community.CreateCommunityMode
import social.tsu.android.ui.post_feed.BaseFeedFragment
import social.tsu.android.ui.post_feed.PostFeedAdapter
import social.tsu.android.utils.extensions.hide
import social.tsu.android.utils.extensions.isNetworkConnected
import social.tsu.android.utils.extensions.show
import social.tsu.android.utils.extensions.showConnectivityIssues
import social.tsu.android.utils.extensions.showMessage

/**
 * A community's feed (R.id.communityFeedFragment; arguments "group", "membership" or "groupId"):
 * the community, the user's place in it (join, accept an invitation, leave) and its posts; members
 * write posts in it. Joining goes through CommunityListPresenter, leaving and accepting through
 * MembershipApi.
 */
class CommunityFeedFragment : BaseFeedFragment<CommunityFeedViewModel>(), GroupCallbacks, MembershipView {

    private val viewModel: CommunityFeedViewModel by viewModels { viewModelFactory }

    private val adapter: PostFeedAdapter by lazy {
        PostFeedAdapter(activity?.application as TsuApplication, videoPlayerManager, "community_feed", this, this)
    }

    override val feedViewModelBase: CommunityFeedViewModel
        get() = viewModel
    override val postAdapterBase: PostFeedAdapter
        get() = adapter
    override val sourceType = FeedSource.Type.COMMUNITY

    private val groupPresenterLazy = lazy<GroupActionCallbacks> {
        CommunityListPresenter(activity?.application as TsuApplication, this)
    }
    private val groupPresenter by groupPresenterLazy

    private val membershipApiLazy = lazy { MembershipApi(activity?.application as TsuApplication, this) }
    private val membershipApi by membershipApiLazy

    /**
     * Stays 0 when the arguments hold neither a group, a membership with a group, nor "groupId",
     * because getInt returns 0 for a missing key.
     */
    private var groupId = 0
    /**
     * These are set in onViewCreated and cleared in onDestroyView, so recyclerView() works only
     * while the view exists and throws outside that window.
     */
    private var recycler: RecyclerView? = null
    private var refreshLayout: SwipeRefreshLayout? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AndroidSupportInjection.inject(this)
        val args = requireArguments()
        val membership = args.getParcelable<Membership>("membership")
        val group = args.getParcelable<Group>("group") ?: membership?.group
        // A group from "group" or from the membership's group takes precedence over the plain
        // "groupId" argument.
        groupId = group?.id ?: args.getInt("groupId")
        // A group opened from a membership often carries no membership of its own, so the
        // "membership" argument is attached to it. That way the button shows Leave or Accept
        // before the server's copy arrives. A group that already has a membership is kept as it
        // is.
        group?.let { viewModel.group.value = if (it.membership == null && membership != null) it.copy(membership = membership) else it }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_community_feed, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        recycler = view.findViewById(R.id.posts_recycler_view)
        refreshLayout = view.findViewById(R.id.community_feed_refresh)
        val progress = view.findViewById<ProgressBar>(R.id.progress_bar)
        refreshLayout?.setOnRefreshListener { onAction() }
        view.findViewById<Button>(R.id.community_feed_post_send).setOnClickListener { sendPost(view) }
        viewModel.group.observe(viewLifecycleOwner) { showGroup(view, it) }
        // Both observers below read and update this list, because either the posts or the loading
        // state can change last. The empty notice needs both an empty filtered list and a finished
        // load, so each observer recomputes it.
        var shown = emptyList<Post>()
        viewModel.getPosts().observe(viewLifecycleOwner) { stored ->
            // The COMMUNITY feed may still hold the community opened before until this one loads.
            val posts = stored.filter { it.groupId == groupId }
            adapter.submitList(posts)
            shown = posts
            // If the feed is empty while loadingState is still Loading, the notice stays hidden
            // until the Success arrives.
            view.findViewById<View>(R.id.community_feed_empty).visibility =
                if (posts.isEmpty() && viewModel.loadingState.value is Result.Success) View.VISIBLE else View.GONE
        }
        viewModel.loadingState.observe(viewLifecycleOwner) { state ->
            refreshLayout?.isRefreshing = state is Result.Loading
            view.findViewById<View>(R.id.community_feed_empty).visibility =
                if (shown.isEmpty() && state is Result.Success) View.VISIBLE else View.GONE
            // Runs once each load ends, whether it succeeded or failed.
            if (state !is Result.Loading) RecyclerScrollNudger(progress, this).invoke(0)
            if (state is Result.Failure) showMessage(this, state.throwable.message)
        }
        viewModel.postState.observe(viewLifecycleOwner) { state ->
            when (state) {
                is Result.Success -> {
                    view.findViewById<EditText>(R.id.community_feed_post_text).text = null
                    // Success(false) means the server created the post without returning it, so it
                    // is waiting for the admins.
                    if (!state.data) showMessage(this, getString(R.string.community_post_pending))
                }
                is Result.Failure -> showMessage(this, state.throwable.message)
                else -> {}
            }
        }
        // The first load runs only on a fresh creation. After recreation the view model still
        // holds the group and the posts it already loaded.
        if (savedInstanceState == null) onAction()
    }

    override fun onDestroyView() {
        recycler = null
        refreshLayout = null
        super.onDestroyView()
    }

    override fun onDestroy() {
        // Stops the requests still running (services made only when the user asked for one).
        if (groupPresenterLazy.isInitialized()) groupPresenter.onGroupsFailed()
        if (membershipApiLazy.isInitialized()) membershipApi.clearMemberships()
        super.onDestroy()
    }

    /** The list of the community's posts. */
    fun recyclerView(): RecyclerView = recycler!!

    /** The view model that follows and unfollows the authors of the posts (UserFollowDialogAction). */
    fun followViewModel(): CommunityFeedViewModel = viewModel

    /** A follow result: [onSuccess] gets the server's message; a failure is shown as a toast. */
    fun <R> observeResult(result: Result<R>, onSuccess: (R) -> Unit) = handleResult(result, onSuccess)

    /** The post's options, asked for from another dialog (PostOptionsDialogAction), which closes first. */
    fun handlePostOptions(dialog: Dialog, post: Post) {
        // The calling dialog closes before the options open, so the two are never shown together.
        dialog.dismiss()
        showExtraOptions(post)
    }

    /**
     * Pull to refresh, the first view, a completed join, a block and a leave all come here. Group
     * and posts reload in parallel, and only loadPosts sets loadingState to Loading.
     */
    override fun onAction() {
        viewModel.loadGroup(groupId)
        viewModel.loadPosts(groupId)
    }

    private fun showGroup(view: View, group: Group) {
        view.findViewById<TextView>(R.id.community_feed_name).text = group.name
        view.findViewById<TextView>(R.id.community_feed_description).text = group.description
        view.findViewById<TextView>(R.id.community_feed_members).text =
            resources.getQuantityString(R.plurals.community_feed_members, group.membersCount, group.membersCount)
        val button = view.findViewById<Button>(R.id.community_feed_membership)
        val membership = group.membership
        // When there is no membership, the status comes from fromString(null).
        val status = Membership.Status.fromString(membership?.status)
        // Either test makes the user the owner: their role in the membership, or the group's
        // ownerId. The owner gets no membership button but does get the composer and the admin
        // panel.
        val owner = membership?.getRole(UserSession.getUserId() ?: 0) == Role.OWNER || group.ownerId == UserSession.getUserId()
        // onMembershipClicked disables the button while a request runs. Every redraw enables it
        // again, except for a pending request the user made, which stays disabled.
        button.isEnabled = true
        when {
            membership == null -> button.setText(R.string.community_join)
            // A pending membership with invitedById set is an invitation, so tapping accepts it. A
            // pending membership without it is the user's own request waiting for approval, so the
            // next branch disables the button.
            status == Membership.Status.PENDING && membership.invitedById != null -> button.setText(R.string.community_accept)
            status == Membership.Status.PENDING -> {
                button.setText(R.string.community_pending)
                button.isEnabled = false
            }
            else -> button.setText(R.string.community_leave)
        }
        button.visibility = if (owner) View.GONE else View.VISIBLE
        button.setOnClickListener { onMembershipClicked(group) }
        // Example: a membership with status PENDING_PROMOTION still shows the composer, while
        // PENDING hides it until the request is accepted.
        val member = status == Membership.Status.ACCEPTED || status == Membership.Status.PENDING_PROMOTION || owner
        view.findViewById<View>(R.id.community_feed_composer).visibility = if (member) View.VISIBLE else View.GONE
        // Admin rights need an accepted membership whose role string equals Role.ADMIN's, unless
        // the user is the owner.
        val admin = owner || (status == Membership.Status.ACCEPTED && membership?.role == Role.ADMIN.string)
        view.findViewById<View>(R.id.community_feed_admin).visibility = if (admin) View.VISIBLE else View.GONE
        view.findViewById<View>(R.id.community_feed_edit).setOnClickListener {
            findNavController().navigate(
                R.id.communityCreateFragment,
                bundleOf("mode" to CreateCommunityMode.EDIT, "community" to group)
            )
        }
        view.findViewById<View>(R.id.community_feed_requests).setOnClickListener {
            findNavController().navigate(R.id.pendingMembershipFragment, PendingMembershipFragmentArgs.Builder(group).build().toBundle())
        }
        view.findViewById<View>(R.id.community_feed_members_button).setOnClickListener {
            // The members screen gets the role by its enum name. Non-owners can only reach it
            // through the admin panel, so they are passed as ADMIN.
            val role = if (owner) Role.OWNER else Role.ADMIN
            findNavController().navigate(R.id.communityMembersFragment, bundleOf("id" to group.id, "role_type" to role.name))
        }
        view.findViewById<View>(R.id.community_feed_pending_posts).setOnClickListener {
            findNavController().navigate(R.id.communityPublishingRequestsFragment, bundleOf("groupId" to group.id))
        }
    }

    /**
     * Offline taps show the connectivity notice and leave the button enabled, because nothing was
     * sent.
     */
    private fun onMembershipClicked(group: Group) {
        if (!requireActivity().isNetworkConnected()) {
            requireActivity().showConnectivityIssues()
            return
        }
        val membership = group.membership
        // The button stays disabled until showGroup runs again. That happens through a reload
        // after success, or through onGroupError or onGroupUpdated setting the group again.
        requireView().findViewById<Button>(R.id.community_feed_membership).isEnabled = false
        when {
            // CommunityListPresenter's onGroupLeft asks the server to join (as the hub does).
            membership == null -> groupPresenter.onGroupLeft(group)
            // Only invitations reach this branch, because the button for a pending request the
            // user made is disabled.
            Membership.Status.fromString(membership.status) == Membership.Status.PENDING ->
                membershipApi.acceptMembership(membership.id)
            else -> membershipApi.leave(membership.id)
        }
    }

    private fun sendPost(view: View) {
        // The text is trimmed before sending. A blank or whitespace-only entry sends nothing. The
        // field is cleared only when postState reports Success.
        val text = view.findViewById<EditText>(R.id.community_feed_post_text).text.toString().trim()
        if (text.isEmpty()) return
        viewModel.createPost(groupId, text)
    }

    // ---- CommunityListPresenter's answers (GroupCallbacks) ----

    /** CommunityListPresenter reports a join that went through as onGroupDeleted. */
    override fun onGroupDeleted(group: Group) = onAction()

    /**
     * Setting the same group again makes LiveData notify its observers, so showGroup redraws and
     * enables the button that the tap disabled. The message is shown afterwards. Membership and
     * search errors take this same path.
     */
    override fun onGroupError(message: String) {
        viewModel.group.value?.let { viewModel.group.value = it }
        showMessage(this, message)
    }

    /**
     * The group passed in is ignored. The current group is only emitted again to refresh the
     * button.
     */
    override fun onGroupUpdated(group: Group) {
        viewModel.group.value?.let { viewModel.group.value = it }
    }

    /**
     * Loading, listing and opening groups need no reaction on this screen.
     */
    override fun onGroupLoaded(group: Group) {}

    override fun onGroupsListed(groups: List<Group>) {}

    override fun onGroupOpened(group: Group) {}

    // ---- MembershipApi's answers (MembershipView) ----

    override fun onMemberBlocked(memberId: Int) = onAction()

    override fun onMembershipRemoved(membershipId: Int) {
        // If the community never loaded, the message is built with an empty name.
        showMessage(this, getString(R.string.community_left, viewModel.group.value?.name.orEmpty()))
        onAction()
    }

    override fun onMembershipError(reason: String) = onGroupError(reason)

    override fun onSearchError(message: String) = onGroupError(message)
}
