/*
 * Broadcast receiver that runs the given callback when it receives an intent whose action is
 * ACTION_TOKEN_EXPIRED. Other actions and a null intent are ignored.
 */
package app.network2

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

class TokenExpiredReceiver(private val onTokenExpired: () -> Unit) : BroadcastReceiver() {

    companion object {
        const val ACTION_TOKEN_EXPIRED: String = "ACTION_TOKEN_EXPIRED"
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        intent?.let {
            when (it.action) {
                ACTION_TOKEN_EXPIRED -> {
                    onTokenExpired()
                }
            }
        }
    }
}
