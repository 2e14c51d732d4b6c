/*
 * Builds a CommentInputAdapter for the input view. It throws ClassCastException if the application
 * context is not TsuApplication.
 */
package social.tsu.android.ui.live_stream

import app.community.membership.CommentInputAdapter
import social.tsu.android.TsuApplication

internal class ChatViewModelProvider(private val view: MessageInputView) : () -> CommentInputAdapter {
    override fun invoke(): CommentInputAdapter {
        val application = view.context.applicationContext as TsuApplication
        return CommentInputAdapter(application = application, delegate = view)
    }
}
