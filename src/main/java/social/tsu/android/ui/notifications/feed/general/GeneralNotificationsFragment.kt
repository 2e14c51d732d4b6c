/*
 * Shows the general notification feed as a list with one sticky header pinned over the first row,
 * fed by NotificationViewModel. onViewCreated builds the header decoration, wires the RecyclerView
 * and adapter, observes the view model's notifications and only then asks it to refresh. Each
 * emitted list replaces the adapter's contents. Like and follow status requests from the base
 * fragment are forwarded to the same view model.
 */
package social.tsu.android.ui.notifications.feed.general

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.feed.nav.ViewIds
import adapter.NotificationAdapter
import notifications.NotificationViewModel
import app.resource.Result
import grid.decor.StickyHeaderDecoration
import social.tsu.android.R
import social.tsu.android.data.local.entity.TsuNotification
import social.tsu.android.ui.notifications.feed.base.BaseNotificationFragment
import social.tsu.android.utils.extensions.isNetworkConnected
import social.tsu.android.utils.extensions.showConnectivityIssues

class GeneralNotificationsFragment : BaseNotificationFragment() {

    private val viewModel by viewModels<NotificationViewModel> { viewModelFactory }
    override fun getNotificationViewModel(): NotificationViewModel {
        return viewModel
    }

    override fun getLikeStatus(item: TsuNotification): LiveData<Result<Boolean>> {
        return getNotificationViewModel().getLikeStatus(item)
    }

    override fun getFollowStatus(item: TsuNotification): LiveData<Result<Boolean>> {
        // When offline the user sees the connectivity notice, but the follow status request is
        // still made and its LiveData returned.
        if (!requireActivity().isNetworkConnected())
            requireActivity().showConnectivityIssues()
        return getNotificationViewModel().getFollowStatus(item)
    }

    /**
     * Built on first access; the fragment itself is passed as the handler for row actions.
     */
    private val adapter by lazy {
        NotificationAdapter(actions = this)
    }

    private val headerCallbacks =
        object : StickyHeaderDecoration.StickyHeaderCallback {
            // Only row 0 is a header, and its text is the same fixed string whatever position is
            // asked for.
            override fun isHeaderPosition(position: Int): Boolean {
                return position == 0
            }

            override fun getHeaderText(position: Int): CharSequence? {
                return activity?.getString(R.string.notification_livestream_header).toString()
            }
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val stickyHeaderDecoration = StickyHeaderDecoration(
            resources.getDimensionPixelSize(R.dimen.header),
            false,
            resources.getDimensionPixelSize(2131165555),
            headerCallbacks
        )

        // The safe call means list setup is skipped entirely if the layout has no view with this
        // id.
        view.findViewById<RecyclerView>(ViewIds.recyclerView)?.apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = this@GeneralNotificationsFragment.adapter
            addItemDecoration(stickyHeaderDecoration)
        }

        // Bound to the view lifecycle, so updates stop when the view is destroyed and a recreated
        // view gets a fresh observer instead of a duplicate.
        viewModel.notifications.observe(viewLifecycleOwner) {
            updateList(it)
        }
        viewModel.refresh()
    }

    /**
     * A null list is handed to the adapter unchanged.
     */
    private fun updateList(list: List<TsuNotification>?) {
        adapter.setNotifications(list)
    }
}
