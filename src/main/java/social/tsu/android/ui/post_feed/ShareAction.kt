package social.tsu.android.ui.post_feed

import android.app.Dialog

// Passes the SHARE choice to the listener, if any.
internal class ShareAction(private val listener: ((BaseFeedFragment.ShareMenuChoice) -> Unit)?) :
    Function1<Dialog, Unit> {
    override fun invoke(dialog: Dialog) {
        // When no listener is given, nothing happens, and the dialog is left as it is.
        listener?.invoke(BaseFeedFragment.ShareMenuChoice.SHARE)
    }
}
