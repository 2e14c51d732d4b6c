/*
 * Binds one notification row: a tap opens the notification, and a group membership invite whose
 * extra has no accepted value gets swipe actions to confirm or decline. Each action closes the
 * swipe and checks connectivity. It then observes the LiveData returned by the callback, keeping a
 * spinner visible while the result is Loading. boundItem links these late results to bind, so a
 * result is applied to the views only while the row still shows the item it was requested for.
 */
package app.notification

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import app.chat.NetworkHelper
import com.daimajia.swipe.SwipeLayout
import notificationlist.NotificationAdapter.NotificationActions
import app.logging.AppLog
import app.resource.Result
import social.tsu.android.R
import social.tsu.android.data.local.entity.TsuNotification
import social.tsu.android.data.local.models.TsuNotificationType
import social.tsu.android.ui.MainActivity
import social.tsu.android.utils.extensions.showConnectivityIssues

class GeneralNotificationViewHolder(
    itemView: View,
    private val lifecycleOwner: LifecycleOwner,
    private val callback: NotificationActions
) : BaseNotificationViewHolder(callback, itemView) {

    private val swipeLayout = itemView.findViewById<SwipeLayout>(R.id.notification_swipe_layout)
    private val confirmButton = itemView.findViewById<TextView>(R.id.request_confirm)
    private val deleteButton = itemView.findViewById<TextView>(R.id.request_delete)
    private val progressBar = itemView.findViewById<ProgressBar>(R.id.request_action_progress)
    /**
     * Compared by reference, so an equal but separate instance counts as a different item.
     */
    private var boundItem: TsuNotification? = null

    override fun <T> bind(data: T) {
        val item = data as TsuNotification
        // A row rebound to another item drops the spinner of the earlier item's pending action.
        if (boundItem !== item) progressBar.visibility = View.GONE
        boundItem = item
        super.bind(item)

        // Listeners are set again on each bind so they capture the current item, and a recycled
        // row never acts on the item it showed before.
        itemView.setOnClickListener { openNotification(item, it) }

        // Handle inline actions for group invitations
        if (
            item.notificationType == TsuNotificationType.GROUP_MEMBERSHIP_INVITE &&
            item.extra?.accepted == null
        ) {
            swipeLayout.isSwipeEnabled = true
            confirmButton.setOnClickListener { acceptInvite(item, it) }
            deleteButton.setOnClickListener { declineInvite(item, it) }
        } else {
            // Swiping is turned off for every other notification and for invites that already have
            // an accepted value.
            swipeLayout.isSwipeEnabled = false
        }
    }

    private fun openNotification(item: TsuNotification, view: View) {
        callback.onNotificationClicked(item)
    }

    private fun acceptInvite(item: TsuNotification, view: View) {
        AppLog.debug("GeneralViewHolder", "Accept clicked")
        swipeLayout.close()
        if (NetworkHelper.isOnline) {
            observeAction(callback.acceptGroupInvite(item), item)
        } else {
            // When offline, no request is sent; the message appears only if getInstance returns an
            // activity.
            MainActivity.getInstance()?.showConnectivityIssues()
        }
    }

    private fun declineInvite(item: TsuNotification, view: View) {
        AppLog.debug("GeneralViewHolder", "Decline clicked")
        swipeLayout.close()
        if (NetworkHelper.isOnline) {
            observeAction(callback.declineGroupInvite(item), item)
        } else {
            MainActivity.getInstance()?.showConnectivityIssues()
        }
    }

    private fun observeAction(liveData: LiveData<Result<Boolean>>, item: TsuNotification) {
        liveData.observe(lifecycleOwner, object : Observer<Result<Boolean>> {
            override fun onChanged(result: Result<Boolean>) {
                // Loading keeps the observer attached, and the first non-Loading result detaches
                // it. For Loading then Success, the spinner shows and then hides, and the observer
                // is gone.
                if (result !is Result.Loading) liveData.removeObserver(this)
                // If the row was rebound while the request ran, the result is dropped so another
                // item's row is not changed.
                if (boundItem === item) updateActionState(result)
            }
        })
    }

    private fun updateActionState(result: Result<Boolean>) {
        val isLoading = result is Result.Loading
        // Swiping is blocked while loading so a second action can't start, and it is enabled again
        // after any result.
        swipeLayout.setSwipeEnabled(!isLoading)
        progressBar.setVisibility(if (isLoading) View.VISIBLE else View.GONE)
    }

    companion object Factory {
        fun create(
            parent: ViewGroup,
            lifecycleOwner: LifecycleOwner,
            actions: NotificationActions
        ): GeneralNotificationViewHolder {
            // attachToRoot is false so the RecyclerView attaches the view itself, while parent
            // still supplies layout params.
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.general_notification_item, parent, false)
            return GeneralNotificationViewHolder(view, lifecycleOwner, actions)
        }
    }
}
