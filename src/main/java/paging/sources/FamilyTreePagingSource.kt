/*
 * Pages a user's family tree from InsightsRepository, keyed by page number. loadInitial fetches
 * page 1, puts the tree's own user ahead of the children and returns 2 as the next key. loadAfter
 * fetches each later page and advances the stored key until a page is empty. Every load posts
 * LOADING, then LOADED or an error, to networkState.
 */
package paging.sources

import androidx.lifecycle.MutableLiveData
import androidx.paging.PageKeyedDataSource
import app.displaycase.InsightsRepository
import app.displaycase.ResponseCallback
import social.tsu.android.data.local.models.NetworkState
import social.tsu.android.data.local.models.UserShortInfo
import social.tsu.android.network.model.FamilyTreeResponse

class FamilyTreePagingSource(
    private val insightsService: InsightsRepository
) : PageKeyedDataSource<Int, UserShortInfo>() {
    val networkState = MutableLiveData<NetworkState>()
    /**
     * Next page number shared by both loads. loadInitial sets it to 2 and each non-empty loadAfter
     * result advances it, so it stays null until the initial load succeeds.
     */
    private var nextKey: Int? = null

    override fun loadAfter(
        params: LoadParams<Int>,
        callback: LoadCallback<Int, UserShortInfo>
    ) {
        networkState.postValue(NetworkState.LOADING)
        insightsService.getFamilyTree(params.key, params.requestedLoadSize, object :
            ResponseCallback<FamilyTreeResponse> {
            override fun onSuccess(result: FamilyTreeResponse) {
                networkState.postValue(NetworkState.LOADED)
                // The key grows from the stored value, not from params.key. After the first page
                // it is 2, a non-empty page 2 gives 3, and an empty page gives null, which stops
                // appending.
                nextKey = if (result.children.isNotEmpty()) {
                    nextKey?.plus(1)
                } else {
                    null
                }
                callback.onResult(result.children, nextKey)
            }

            override fun onFailure(errMsg: String) {
                networkState.postValue(NetworkState.error(errMsg))
            }
        })
    }

    override fun loadBefore(
        params: LoadParams<Int>, callback: LoadCallback<Int, UserShortInfo>
    ) {
    }

    override fun loadInitial(
        params: LoadInitialParams<Int>,
        callback: LoadInitialCallback<Int, UserShortInfo>
    ) {
        networkState.postValue(NetworkState.LOADING)
        insightsService.getFamilyTree(
            page = 1,
            pageSize = params.requestedLoadSize,
            callback = object : ResponseCallback<FamilyTreeResponse> {
                override fun onSuccess(result: FamilyTreeResponse) {
                    networkState.postValue(NetworkState.LOADED)
                    nextKey = 2

                    // The tree's own user comes first, followed by the invited users
                    val allUsers = ArrayList(result.children)
                    // invitedBy becomes the inviter's username, or null when the response has no
                    // inviter.
                    allUsers.add(0, result.user.copy(invitedBy = result.invitedBy?.username))

                    // A null previous key means nothing is loaded before page 1.
                    callback.onResult(allUsers, null, nextKey)
                }

                override fun onFailure(errMsg: String) {
                    networkState.postValue(NetworkState.error(errMsg))
                }
            })
    }
}
