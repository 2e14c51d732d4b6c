/*
 * Gives the shared notification base a NotificationViewModel scoped to this fragment and built
 * lazily from the base class's viewModelFactory.
 */
package social.tsu.android.ui.notifications.feed.follows

import androidx.fragment.app.viewModels
import app.notification.viewmodel.NotificationViewModel
import social.tsu.android.ui.notifications.feed.base.BaseNotificationFragment

class FollowNotificationsFragment : BaseNotificationFragment() {

    private val viewModel: NotificationViewModel by viewModels {
        viewModelFactory
    }

    override fun getNotificationViewModel(): NotificationViewModel {
        return viewModel
    }
}
