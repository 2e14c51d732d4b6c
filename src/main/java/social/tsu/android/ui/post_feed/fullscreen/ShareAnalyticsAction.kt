package social.tsu.android.ui.post_feed.fullscreen

import app.json.PrivacyMapper
import social.tsu.android.R
import social.tsu.android.data.local.entity.PostBaseInfo
import social.tsu.android.helper.AnalyticsHelper
import social.tsu.android.utils.extensions.showToast

/**
 * Share analytics and toast
 */
internal class ShareAnalyticsAction(
    val info: PostBaseInfo,
    val fragment: BaseFullscreenFeedFragment<*>
) : Function1<Boolean, Unit> {
    override fun invoke(allAllowed: Boolean) {
        val isGroupPost = info.groupId != null
        if (isGroupPost)
            // groupId is added only for group posts; otherwise it is removed from the shared
            // params map.
            fragment.analyticsParams.put("groupId", info.groupId!!)
        else
            fragment.analyticsParams.remove("groupId")

        fragment.analyticsParams.put("postId", info.originalPostId)
        fragment.analyticsParams.put("type", PrivacyMapper.privacyToType(info.privacy))

        //media
        fragment.analyticsParams.put("has_video", info.hasStream)
        fragment.analyticsParams.put("has_picture", info.hasPicture)
        fragment.analyticsParams.put("has_gif", info.hasGif)

        if (!info.content.isNullOrBlank())
            // has_text is set to true when content has at least one non-blank
            // character; blank or null content sets it to false.
            fragment.analyticsParams.put("has_text", true)
        else
            fragment.analyticsParams.put("has_text", false)

        fragment.analyticsHelper.logEvent("post_shared", fragment.analyticsParams)
        fragment.showToast(fragment.getString(R.string.share_to_feed_text))
    }
}
