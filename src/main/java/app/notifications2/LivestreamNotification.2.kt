package app.notifications2

import android.content.Context
import android.os.Bundle
import androidx.annotation.IdRes

import social.tsu.android.R

class LivestreamNotification(context: Context, notificationParameters: NotificationParameters) : BaseNotification(context, notificationParameters) {

    @IdRes
    override fun getDestinationId(): Int {
        return R.id.livestreamFragment
    }

    /**
     * No arguments are passed, so the livestream destination opens with its own defaults.
     */
    override fun getArguments(): Bundle? {
        return null
    }

}
