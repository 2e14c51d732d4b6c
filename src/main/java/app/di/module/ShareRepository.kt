/*
 * Wraps share-related service and deep-link calls in LiveData so the UI can observe each request's
 * outcome. Each method makes a new LiveData, starts an asynchronous call and returns at once. The
 * callback fills in the result later, and most methods start from Result.Loading. Calls that
 * change share counts also update the cached post through postFeedDao on a background thread. Some
 * callbacks use setValue, which Android allows only on the main thread, while others use
 * postValue, which works from any thread.
 */
package app.di.module

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.chat.UserSession
import app.displaycase.ErrorMessages
import app.feed.service.BaseShareService
import app.feed3.PostFeedDao
import app.json.DeepLinkGenerator
import app.resource.Result
import social.tsu.android.R
import social.tsu.android.data.local.entity.PostBaseInfo
import social.tsu.android.data.local.models.UserBaseInfo
import social.tsu.android.network.model.MessageResourceType
import social.tsu.android.network.model.ShareInListMessagesPayload
import social.tsu.android.network.model.ShareInMessagePayload
import social.tsu.android.utils.extensions.runInBackground

class ShareRepository(
    private val application: Application,
    private val linkGenerator: DeepLinkGenerator,
    private val postFeedDao: PostFeedDao,
    private val shareService: BaseShareService
) {
    /**
     * The returned LiveData stays empty until the generator calls back. It receives exactly one
     * link, after at most two createLink calls.
     */
    fun createShareLink(postSlug: String, post: PostBaseInfo, currentUser: UserBaseInfo) : LiveData<String> {
        val liveData = MutableLiveData<String>()
        linkGenerator.createLink(postSlug, post, currentUser) {
            // A deep link on the first try is created again with the flag turned off
            if (!linkGenerator.isDeepLink(it)) {
                liveData.postValue(it)
            } else {
                linkGenerator.createLink(postSlug, post, currentUser, false) {
                    liveData.postValue(it)
                }
            }
        }
        return liveData
    }

    fun requestPostSlug(postId: Long) : LiveData<Result<String>> {
        // Starting at Loading lets observers show a pending state before the service answers.
        val liveData = MutableLiveData<Result<String>>(Result.Loading())
        shareService.fetchPostSlug(postId, ErrorMessages.responseCallback({
            if (it.slug != null) {
                // Because setValue is used here, this callback must run on the main thread.
                liveData.setValue(Result.Success(it.slug!!))
            } else {
                // A response without a slug counts as a failure and carries the localized
                // copy-link error text.
                liveData.setValue(Result.Failure(application.getString(R.string.copy_link_error_message)))
            }
        }, {
            liveData.setValue(Result.Failure(it))
        }))
        return liveData
    }

    fun resetShares() {
        shareService.resetShares()
    }

    /**
     * The parameter it is passed unchanged to shareCommunityItem. A successful response always
     * maps to true.
     */
    fun fetchShareStatus(it: Int) : LiveData<Result<Boolean>> {
        val liveData = MutableLiveData<Result<Boolean>>(Result.Loading())
        shareService.shareCommunityItem(it, ErrorMessages.responseCallback({
            liveData.postValue(Result.Success(true))
        }, {
            liveData.postValue(Result.Failure(Throwable(it)))
        }))
        return liveData
    }

    fun sendListShare(resourceType: MessageResourceType, postId: Long, recipientIds: List<Int>, message: String?): LiveData<Result<Int>> {
        val liveData = MutableLiveData<Result<Int>>(Result.Loading())
        val payload = ShareInListMessagesPayload(resourceType.pubName, postId, recipientIds, message)
        shareService.shareInListMessages(payload, ErrorMessages.responseCallback({
            // The response string must be numeric. parseInt throws inside the callback on any
            // other text instead of posting a failure.
            val userId = Integer.parseInt(it)
            liveData.postValue(Result.Success(userId))
        }, {
            liveData.postValue(Result.Failure(Throwable(it)))
        }))

        return liveData
    }

    fun sendMessageShare(resourceType: MessageResourceType, postId: Long, conversationId: Int): LiveData<Result<Boolean>> {
        val liveData = MutableLiveData<Result<Boolean>>(Result.Loading())
        // If no user is signed in, 0 is sent in place of the current user id.
        val payload = ShareInMessagePayload(resourceType.pubName, postId, UserSession.currentUserId() ?: 0, conversationId)
        shareService.shareInMessage(payload, ErrorMessages.responseCallback({
            liveData.postValue(Result.Success(true))
        }, {
            liveData.postValue(Result.Failure(Throwable(it)))
        }))

        return liveData
    }

    fun shareResource(postId: Long): LiveData<Result<Boolean>> {
        val liveData = MutableLiveData<Result<Boolean>>(Result.Loading())
        // The UI is told of success first. The cached post then takes the server's shareCount and
        // the current user in a background write.
        shareService.shareUserPost(postId, ErrorMessages.responseCallback({ response ->
            liveData.setValue(Result.Success(true))
            runInBackground {
                postFeedDao.addShareUser(postId, response.shareCount, UserSession.currentUser())
            }
        }, {
            liveData.setValue(Result.Failure(Throwable(it)))
        }))
        return liveData
    }

    /**
     * This goes through unshareUserPost. On success the cached post removes userId's share, passed
     * as given even when null, and takes the returned shareCount along with the current user's id.
     */
    fun shareToUser(postId: Long, userId: Long?): LiveData<Result<Boolean>> {
        val liveData = MutableLiveData<Result<Boolean>>(Result.Loading())
        shareService.unshareUserPost(postId, ErrorMessages.responseCallback({ response ->
            liveData.setValue(Result.Success(true))
            runInBackground {
                postFeedDao.removeShareUser(postId, userId, response.shareCount, UserSession.currentUserId())
            }
        }, {
            liveData.setValue(Result.Failure(Throwable(it)))
        }))

        return liveData
    }
}
