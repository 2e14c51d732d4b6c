package social.tsu.android.ui.notifications.feed.friends

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.displaycase.LimitType
import app.notifications.NotificationsViewModel
import app.resource.Result
import social.tsu.android.data.local.entity.TsuNotification
import social.tsu.android.ui.notifications.feed.base.BaseNotificationFragment
import social.tsu.android.utils.extensions.isNetworkConnected
import social.tsu.android.utils.extensions.showConnectivityIssues
import social.tsu.android.utils.extensions.showMaxFriendsMessage

class FriendsNotificationsFragment : BaseNotificationFragment() {

    private val viewModel: NotificationsViewModel by viewModels {
        viewModelFactory
    }



    /**
     * Only MAX_FRIENDS produces a message; every other LimitType is ignored.
     */
    private fun handleEvent(event: LimitType) {
        when (event) {
            LimitType.MAX_FRIENDS -> {
                showMaxFriendsMessage(this)
            }
            else -> {}
        }
    }

    /**
     * The narrowed return type exposes declineRequest and acceptRequest to the overrides below.
     */
    override fun getNotificationViewModel(): NotificationsViewModel {
        return viewModel
    }

    /**
     * Declines the friend request of the given notification.
     *
     * @param item the available notification item.
     *
     * @return a [liveData object][LiveData] that can be observed for the success/failure of the decline operation.
     */
    override fun getLikeStatus(item: TsuNotification): LiveData<Result<Boolean>> {

        return getNotificationViewModel().declineRequest(item)

    }

    /**
     * Accepts the friend request of the given notification when the device is online.
     *
     * @param item the available notification item.
     *
     * @return a [liveData object][LiveData] that can be observed for the success/failure of the accept operation.
     */
    override fun getFollowStatus(item: TsuNotification): LiveData<Result<Boolean>> {
        val liveData = MutableLiveData<Result<Boolean>>()
        // When offline, the returned LiveData never receives a value, so observers see neither
        // success nor failure. The connectivity message is the only feedback.
        if (!requireActivity().isNetworkConnected()) {
            requireActivity().showConnectivityIssues()
            return liveData
        }
        return getNotificationViewModel().acceptRequest(item)

    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Observing with viewLifecycleOwner ends the subscription when the view is destroyed. This
        // avoids duplicate observers after the view is recreated.
        viewModel.uiState.observe(viewLifecycleOwner, ::handleEvent)
    }

}
