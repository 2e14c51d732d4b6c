/*
 * Sends block, unblock and blocked-list requests and reports each outcome to the BlockedUsersView
 * passed with the call. Each request runs on the provider's secondaryFlow and its result is
 * delivered on primaryFlow. Each subscription is kept in disposables, so clearing them ends
 * requests still in flight. A failure can arrive in two ways: as a response the ErrorMessages
 * helpers reject, or as an error thrown by the stream, which ErrorMessages.errorMessage turns into
 * a message.
 */
package displaycase

import app.di.blockApi
import app.di.dualFlowProvider
import app.displaycase.BlockedUsersView
import app.displaycase.ErrorMessages
import app.displaycase.FeedAdapter
import app.displaycase.ResponseCallback
import io.reactivex.disposables.CompositeDisposable
import social.tsu.android.TsuApplication
import social.tsu.android.network.model.BlockUserPayload
import social.tsu.android.network.model.BlockedUserResponse
import social.tsu.android.network.model.UnblockUserPayload

/**
 * Blocks and unblocks users through BlockApi for the chat screens: insertItem blocks the user with
 * that id, removeItem unblocks, moveItem lists the blocked users.
 */
class ChatFeedAdapter(private val application: TsuApplication) : FeedAdapter() {

    override val tag: String = ChatFeedAdapter::class.java.simpleName

    override val disposables = CompositeDisposable()

    private val blockApi = application.injector.blockApi()
    private val schedulers = application.injector.dualFlowProvider()

    /**
     * The position argument is what goes into BlockUserPayload. The same value is handed back to
     * the view on success and on either kind of failure.
     */
    override fun insertItem(position: Int, item: BlockedUsersView) {
        disposables.add(
            blockApi.blockUser(BlockUserPayload(position))
                .subscribeOn(schedulers.secondaryFlow)
                .observeOn(schedulers.primaryFlow)
                .subscribe({ response ->
                    ErrorMessages.handleBooleanResponse(application, response, ErrorMessages.responseCallback<Boolean>(
                        { item.onUserBlocked(position, "") }, { item.onBlockFailed(position, it) }))
                }, { item.onBlockFailed(position, ErrorMessages.errorMessage(it, application)) })
        )
    }

    /**
     * Mirrors insertItem, using UnblockUserPayload and the view's unblock callbacks.
     */
    override fun removeItem(position: Int, item: BlockedUsersView) {
        disposables.add(
            blockApi.unblockUser(UnblockUserPayload(position))
                .subscribeOn(schedulers.secondaryFlow)
                .observeOn(schedulers.primaryFlow)
                .subscribe({ response ->
                    ErrorMessages.handleBooleanResponse(application, response, ErrorMessages.responseCallback<Boolean>(
                        { item.onUserUnblocked(position, "") }, { item.onUnblockFailed(position, it) }))
                }, { item.onUnblockFailed(position, ErrorMessages.errorMessage(it, application)) })
        )
    }

    override fun moveItem(item: BlockedUsersView) {
        // On success the view gets only the user of each BlockedUserResponse, in the order the
        // response lists them. A failure goes to showMessage.
        disposables.add(
            blockApi.getBlockedUsers()
                .subscribeOn(schedulers.secondaryFlow)
                .observeOn(schedulers.primaryFlow)
                .subscribe({ response ->
                    val callback: ResponseCallback<List<BlockedUserResponse>> = ErrorMessages.responseCallback(
                        { blocked -> item.showBlockedUsers(blocked.map { it.user }) }, { item.showMessage(it) })
                    ErrorMessages.handleResponse(application, response, callback)
                }, { item.showMessage(ErrorMessages.errorMessage(it, application)) })
        )
    }
}
