/*
 * Once a slug is chosen, asks the fragment to request a share link for the post, passing the slug,
 * the post info and the current session user.
 */
package social.tsu.android.ui.post_feed.fullscreen

import app.chat.UserSession
import social.tsu.android.data.local.entity.PostBaseInfo

/**
 * After selecting slug
 */
internal class SlugSelectedAction(
    private val fragment: BaseFullscreenFeedFragment<*>,
    private val info: PostBaseInfo
) : Function1<String, Unit> {
    override fun invoke(slug: String) {
        val user = UserSession.currentUser()
        BaseFullscreenFeedFragment.requestShareLinkFor(fragment, slug, info, user)
    }
}
