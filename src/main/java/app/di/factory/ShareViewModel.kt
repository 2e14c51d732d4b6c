/*
 * Exposes sharing actions by passing each call straight to ShareRepository and returning the
 * repository's LiveData or result unchanged, so callers observe request outcomes there. The only
 * other work happens on clearing, when the ViewModel asks the repository to reset its shares.
 */
package app.di.factory

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import app.di.module.ShareRepository
import app.resource.Result
import social.tsu.android.data.local.entity.PostBaseInfo
import social.tsu.android.data.local.models.UserBaseInfo
import social.tsu.android.network.model.MessageResourceType

class ShareViewModel(
    private val shareRepository: ShareRepository
) : ViewModel() {

    /**
     * userId may be null and is handed to the repository as is.
     */
    fun shareToUser(
        id: Long,
        userId: Long?
    ): LiveData<Result<Boolean>> = shareRepository.shareToUser(id, userId)

    /**
     * Shares one resource with several recipients plus optional text. Unlike the single-recipient
     * calls, the result carries an Int rather than a Boolean.
     */
    fun sendListShare(
        resourceType: MessageResourceType,
        resourceId: Long,
        recipientIds: List<Int>,
        text: String?
    ): LiveData<Result<Int>> {
        return shareRepository.sendListShare(resourceType, resourceId, recipientIds, text)
    }

    fun sendMessageShare(
        resourceType: MessageResourceType,
        resourceId: Long,
        recipientId: Int
    ): LiveData<Result<Boolean>> {
        return shareRepository.sendMessageShare(resourceType, resourceId, recipientId)
    }

    /** Sends the resource (a post, a user, ...) to the recipient in a message. */
    fun resourceAction(
        resourceType: MessageResourceType,
        resourceId: Long,
        recipientId: Int
    ): LiveData<Result<Boolean>> = sendMessageShare(resourceType, resourceId, recipientId)

    fun shareResource(postId: Long) = shareRepository.shareResource(postId)

    fun requestPostSlug(postId: Long) = shareRepository.requestPostSlug(postId)

    fun createShareLink(
        postSlug: String,
        post: PostBaseInfo,
        currentUser: UserBaseInfo
    ): LiveData<String> = shareRepository.createShareLink(postSlug, post, currentUser)

    /**
     * Runs when this ViewModel is finished for good, so share state held by the repository does
     * not outlive it.
     */
    override fun onCleared() {
        super.onCleared()
        shareRepository.resetShares()
    }
}
