package social.tsu.android.ui.post_feed

import logging.Logger
import social.tsu.android.R
import social.tsu.android.utils.extensions.showToastRes

// Logs the shared link and tells the user it was copied.
class ShareLinkCopier(
    private val fragment: BaseFeedFragment<*>,
    private val link: String,
) : Function0<Unit> {
    override fun invoke() {
        // The whole link goes to the log under the fragment's tag.
        Logger.log(fragment.tag, "share link:$link")
        // The toast uses a fixed string resource and never shows the link.
        fragment.showToastRes(R.string.link_is_copied_to_clipboard)
    }
}
