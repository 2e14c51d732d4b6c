package social.tsu.android.ui.live_stream

import app.logging.AppLog
import ml.p_2
import yk.a_2
import zk.i_2
import zk.k_2

/**
 * Clears the chat busy flag on connect and sets it on connecting; other events only pass through
 * to the base class.
 */
class ChatSocketListener(private val owner: UserLiveStreamFragment) : p_2() {
    override fun a(event: k_2) {
        super.a(event)
        // Connected: clear the busy flag set while connecting, then join the current conference's
        // chat.
        owner.setChatBusyOf(value = false)
        AppLog.level(tag = "UserLiveStreamFragment", message = "Chat socket - connected")
        owner.joinChat(conferenceId = owner.conferenceIdOf())
    }

    override fun b() {
        super.b()
        // Stays busy until the connect callback clears it.
        owner.setChatBusyOf(value = true)
        AppLog.level(tag = "UserLiveStreamFragment", message = "Chat socket - connecting")
    }

    override fun d(error: a_2) {
        super.d(error)
        AppLog.level(tag = "UserLiveStreamFragment", message = "Chat socket - Error (${error.b()}")
    }

    override fun e(event: i_2) {
        super.e(event)
    }
}
