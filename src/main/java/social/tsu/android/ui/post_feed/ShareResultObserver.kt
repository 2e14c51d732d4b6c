/*
 * Watches the request that sends a post to chosen users, where a handled result carries a user id.
 * It looks up that id among the users of the share action. Example: a result of 42 with users
 * whose ids are 7 and 42 shows a toast naming user 42.
 */
package social.tsu.android.ui.post_feed

import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import app.resource.Result
import social.tsu.android.R
import social.tsu.android.ui.share.dialog.ShareDialogFragment
import social.tsu.android.utils.extensions.showToast

// Names the user a post was shared with and stops observing after the request has finished.
class ShareResultObserver(
    private val liveData: LiveData<Result<Int>>,
    private val fragment: BaseFeedFragment<*>,
    private val shareAction: ShareDialogFragment.ShareAction
) : Observer<Result<Int>> {
    override fun onChanged(result: Result<Int>?) {
        result?.let {
            // The callback casts shareAction to SendToUsers and takes the first user with the
            // returned id; if none matches, no toast is shown.
            fragment.handleResult(it) { userId ->
                (shareAction as ShareDialogFragment.ShareAction.SendToUsers).users.firstOrNull { user ->
                    user.id == userId
                }?.let { user ->
                    fragment.showToast(fragment.getString(R.string.shared_with_username, user.username))
                }

            }
            // Failure and Success both remove the observer, while other results keep it attached.
            when (it) {
                is Result.Failure -> {
                    liveData.removeObserver(this)
                }

                is Result.Success -> {
                    liveData.removeObserver(this)
                }

                else -> Unit
            }
        }
    }
}
