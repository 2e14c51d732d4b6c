/*
 * Once a share result is handled, writes details of the shared post into the fragment's analytics
 * properties, logs a post_shared event with them and shows a confirmation toast. Each property is
 * written through fragment.analyticsProperties(), and the same accessor is passed to logEvent.
 */
package social.tsu.android.ui.post_feed

import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import app.json.PrivacyMapper
import app.resource.Result
import social.tsu.android.R
import social.tsu.android.data.local.entity.PostBaseInfo
import social.tsu.android.helper.AnalyticsHelper
import social.tsu.android.utils.extensions.showToast

// Reports a post shared to the feed and stops observing once the request has finished.
class SharePostObserver(
    private val liveData: LiveData<Result<Boolean>>,
    private val fragment: BaseFeedFragment<*>,
    private val info: PostBaseInfo,
) : Observer<Result<Boolean>> {

    override fun onChanged(result: Result<Boolean>?) {
        result?.let {
            fragment.handleResult(it) {
                // The groupId key is kept only for group posts.
                if (info.groupId != null) {
                    fragment.analyticsProperties().put("groupId", info.groupId)
                } else {
                    fragment.analyticsProperties().remove("groupId")
                }
                // postId takes the original post's id, and type comes from mapping the post's
                // privacy through PrivacyMapper.
                fragment.analyticsProperties().put("postId", info.originalPostId)
                fragment.analyticsProperties().put("type", PrivacyMapper.privacyToType(info.privacy))
                fragment.analyticsProperties().put("has_video", info.hasStream)
                fragment.analyticsProperties().put("has_picture", info.hasPicture)
                fragment.analyticsProperties().put("has_gif", info.hasGif)
                // has_text is true for non-blank text and false otherwise.
                fragment.analyticsProperties().put("has_text", !info.content.isNullOrBlank())
                // The event is logged only after every property is written, so it carries this
                // post's values.
                fragment.analyticsHelper().logEvent(
                    "post_shared",
                    fragment.analyticsProperties()
                )
                fragment.showToast(fragment.getString(R.string.share_to_feed_text))
            }
            // Only Failure and Success detach the observer; other results leave it registered for
            // the final outcome.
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
