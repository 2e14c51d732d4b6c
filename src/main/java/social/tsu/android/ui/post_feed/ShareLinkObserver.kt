/*
 * Observes the request that yields a post's slug and passes the data handed to the handleResult
 * callback to BaseFeedFragment.sharePostLink, together with the post info and the current user.
 */
package social.tsu.android.ui.post_feed

import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import app.chat.UserSession
import app.resource.Result
import social.tsu.android.data.local.entity.PostBaseInfo

// Shares the post link once its slug arrives and stops observing after the request has finished.
class ShareLinkObserver(
    private val liveData: LiveData<Result<String>>,
    private val fragment: BaseFeedFragment<*>,
    private val info: PostBaseInfo,
) : Observer<Result<String>> {

    override fun onChanged(result: Result<String>?) {
        result?.let {
            fragment.handleResult(it) { data ->
                BaseFeedFragment.sharePostLink(
                    fragment, data, info, UserSession.currentUser()
                )
            }
            // Any result other than Failure or Success keeps the observer attached, so a later
            // final result still arrives.
            when (it) {
                is Result.Failure -> liveData.removeObserver(this)
                is Result.Success -> liveData.removeObserver(this)
                else -> Unit
            }
        }
    }
}
