/*
 * Shows a community's members in a paged list with pull-to-refresh and per-member promote, profile
 * and kick actions. onViewCreated injects the view model and hands it the community id and
 * optional role from the arguments. It then wires the list, the scroll listener and the refresh
 * layout, observes members and messages, and starts the first load. Each member list reaches the
 * adapter inside a main-dispatcher coroutine, which also stops the refresh spinner. Promote goes
 * straight to the view model; kick first asks for confirmation in a dialog.
 */
package social.tsu.android.ui.community.members

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import community.admin.CommunityMembersViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import app.community2.CommunityMembersAdapter
import app.community2.MemberActionListener
import social.tsu.android.R
import social.tsu.android.TsuApplication
import social.tsu.android.network.model.CommunityMember
import social.tsu.android.network.model.Role
import social.tsu.android.utils.extensions.openUserProfile
import social.tsu.android.utils.extensions.showMessage
import social.tsu.android.utils.extensions.showToast as showFragmentToast
import app.feed.nav.ViewIds
import javax.inject.Inject
import kotlin.coroutines.CoroutineContext

/**
 * The fragment is its own CoroutineScope, backed by coroutineJob, so a bare launch inside it runs
 * on the main dispatcher.
 */
class CommunityMembersFragment : Fragment(), CoroutineScope {
    @Inject
    lateinit var viewModel: CommunityMembersViewModel

    /**
     * MainScope runs on the main dispatcher. Its running children are cancelled in onDestroyView;
     * the scope itself stays usable for the next view.
     */
    private val coroutineJob = MainScope()

    override val coroutineContext: CoroutineContext
        get() = coroutineJob.coroutineContext

    /**
     * Built when the fragment is constructed, before injection, so these callbacks touch the
     * lateinit viewModel only once onViewCreated has injected it.
     */
    private val adapter = CommunityMembersAdapter(object : MemberActionListener {
        override fun onPromote(member: CommunityMember) {
            viewModel.toggleAdmin(member)
        }

        override fun onMemberClick(member: CommunityMember) {
            findNavController().openUserProfile(member.id)
        }

        override fun onKick(member: CommunityMember) {
            kickMember(member)
        }
    })

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (activity?.application as TsuApplication)
            .appComponent()
            .communitySubcomponentFactory().create().inject(this)

        // Bundle.getInt already returns 0 for a missing key, so the elvis only covers absent
        // arguments; both cases give community id 0.
        viewModel.setCommunityId(arguments?.getInt("id") ?: 0)
        // Role.valueOf needs the exact enum constant name and throws on anything else; with no
        // role_type argument the view model's role is left untouched.
        arguments?.getString("role_type")?.let {
            viewModel.setRole(Role.valueOf(it))
        }
        // Read once, after setRole, so the adapter gets the manager flag for the role just set.
        adapter.canManageMembers = viewModel.isManager

        val manager = LinearLayoutManager(requireContext())
        requireView().findViewById<RecyclerView>(ViewIds.membersList).adapter = adapter
        requireView().findViewById<RecyclerView>(ViewIds.membersList).layoutManager = manager
        requireView().findViewById<RecyclerView>(ViewIds.membersList).addOnScrollListener(MemberListScrollListener(manager, this))
        requireView().findViewById<SwipeRefreshLayout>(ViewIds.membersRefresh)
            .setOnRefreshListener { refreshMembers() }

        viewModel.members.observe(viewLifecycleOwner) { members ->
            submitMembers(members)
        }
        viewModel.errorMessage.observe(viewLifecycleOwner) {
            showToast(it)
        }
        viewModel.successMessage.observe(viewLifecycleOwner) {
            showSnackbar(it)
        }
        // Initial load; later loads come from the refresh gesture and the scroll listener.
        viewModel.refresh()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The launched block in submitMembers calls requireView, which throws once the view is
        // gone, so pending children are cancelled here.
        coroutineJob.coroutineContext.cancelChildren()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.community_members_list, container, false)
    }

    private fun refreshMembers() {
        viewModel.refresh()
    }

    private fun submitMembers(members: List<Any>) {
        // MainScope dispatches to the main thread, so the list is submitted after this observer
        // call returns rather than inside it.
        launch {
            adapter.submitList(members)
            requireView().findViewById<SwipeRefreshLayout>(ViewIds.membersRefresh)
                .isRefreshing = false
        }
    }

    /**
     * Null messages are ignored; others go to the showMessage extension.
     */
    private fun showToast(message: String?) {
        message?.let { msg ->
            showMessage(msg)
        }
    }

    /**
     * Despite the name, this shows the message through the toast extension imported as
     * showFragmentToast.
     */
    private fun showSnackbar(message: String?) {
        message?.let { msg ->
            showFragmentToast(msg)
        }
    }

    private fun kickMember(member: CommunityMember) {
        showKickConfirmation(member)
    }

    private fun showKickConfirmation(member: CommunityMember) {
        // With no attached activity no dialog is shown and nothing happens.
        activity?.let { activity ->
            AlertDialog.Builder(activity)
                .setMessage(getString(R.string.community_members_kick_msg, member.fullname))
                .setPositiveButton(R.string.community_members_kick) { dialog, _ -> onKickConfirmed(member, dialog) }
                .setNegativeButton(android.R.string.cancel, null)
                .show()
        }
    }

    private fun onKickConfirmed(member: CommunityMember, dialog: DialogInterface) {
        viewModel.removeMember(member)
        dialog.dismiss()
    }

    /**
     * Requests the next page when the user scrolls near the end of the list, reading the
     * fragment's viewModel on every scroll event.
     */
    class MemberListScrollListener(
        private val manager: LinearLayoutManager,
        private val fragment: CommunityMembersFragment
    ) : RecyclerView.OnScrollListener() {
        private val threshold = 10

        private var lastVisibleItem: Int = 0
        private var totalItemCount: Int = 0

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            totalItemCount = manager.itemCount
            lastVisibleItem = manager.findLastVisibleItemPosition()

            // Checked first so no page request is made when the view model reports nothing more to
            // load.
            if (!fragment.viewModel.canLoadMore()) return

            // Load the next page once the end of the list is within the threshold
            if (totalItemCount > lastVisibleItem + threshold) return

            // Example with 40 items: last visible 29 gives 40 > 39 and returns; last visible 30
            // gives 40 > 40 false and loads. This repeats on every later scroll event while within
            // range.
            fragment.viewModel.loadNextPage()
        }
    }
}
