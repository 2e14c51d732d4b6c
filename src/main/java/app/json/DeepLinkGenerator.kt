/*
 * Builds an AppsFlyer invite link for sharing a post, with the current user as referrer and
 * campaign. It passes the URL to a callback once the asynchronous request answers. isDeepLink
 * separately checks whether a string carries query parameters.
 */
package app.json

import android.app.Application
import android.net.Uri
import com.appsflyer.CreateOneLinkHttpTask
import com.appsflyer.share.ShareInviteHelper
import app.logging.Logger
import app.logging.AppLog
import social.tsu.android.R
import social.tsu.android.data.local.entity.PostBaseInfo
import social.tsu.android.data.local.models.UserBaseInfo

class DeepLinkGenerator(
    private val application: Application
) {

    private val tag = DeepLinkGenerator::class.java.simpleName

    fun createLink(
        postSlug: String,
        post: PostBaseInfo,
        currentUserBaseInfo: UserBaseInfo,
        useShortLink: Boolean = true,
        linkCreatedCallback: (url: String) -> Unit
    ) {
        // All three fields are needed below. If any is null, the method returns silently and the
        // callback is never called.
        if (currentUserBaseInfo.id == null
            || currentUserBaseInfo.username == null
            || currentUserBaseInfo.profilePictureUrl == null
        ){
            return
        }

        val currentUserId = currentUserBaseInfo.id.toString()
        AppLog.debug(tag, "generateLink(useShortLink:$useShortLink)")
        Logger.d("-->> Generate link w/ pic url=" + post.thumbnailUrl)
        val linkGenerator = ShareInviteHelper.generateInviteUrl(application).apply {
            setChannel("share")
            setCampaign(currentUserId)
            setBrandDomain("join.sharelinks.example")
            setReferrerName(currentUserBaseInfo.username)
            setReferrerCustomerId(currentUserId)
            setReferrerUID(currentUserId)
            setReferrerImageURL(currentUserBaseInfo.profilePictureUrl)
            addParameter("is_retargeting", "true")
            addParameter("deep_link_value", currentUserId)
            addParameter("post_slug", postSlug)

            // Open Graph preview parameters are added only when the post has a non-blank
            // thumbnail.
            if (!post.thumbnailUrl.isNullOrBlank()) {
                addParameter("af_og_image", post.thumbnailUrl)
                addParameter("af_og_title", application.getString(R.string.open_graph_title))
                addParameter("af_og_description", "By ${post.creatorName}")
            }

            // With short links on, the username is passed as the custom short-link parameter.
            if (useShortLink) {
                addParameter("af_custom_shortlink", currentUserBaseInfo.username)
            }
        }

        linkGenerator.generateLink(application, object : CreateOneLinkHttpTask.ResponseListener {

            override fun onResponse(url: String) {
                AppLog.debug(tag, "CreateOneLinkHttpTask - onResponse() - link:$url")
                linkCreatedCallback.invoke(url)
            }

            // Errors are only logged, so the caller gets no callback on failure.
            override fun onResponseError(error: String) {
                AppLog.error(tag, "CreateOneLinkHttpTask - onResponseError()\n error:$error")
            }

        })
    }

    /**
     * True only when parsing succeeds with at least one query parameter: a?x=1 gives true and a
     * plain path gives false. Any exception, such as one from a non-hierarchical URI, falls back
     * to false.
     */
    fun isDeepLink(link: String)= runCatching {
        Uri.parse(link).queryParameterNames.isNotEmpty()
    }.getOrNull() == true
}
