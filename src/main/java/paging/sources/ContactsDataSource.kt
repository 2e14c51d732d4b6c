package paging.sources

import androidx.lifecycle.MutableLiveData
import androidx.paging.PageKeyedDataSource
import app.displaycase.ResponseCallback
import app.resource.Result

/**
 * Pages a contact list through [apiCall], pages numbered from 1. [initialLoad] tells how the first
 * page went (an empty first page fails with [emptyInitialResponseErrMsg]), [loadState] how the
 * later pages go.
 */
class ContactsDataSource<Model>(
    private val apiCall: (page: Int, pageSize: Int, callback: ResponseCallback<List<Model>>) -> Unit,
    private val emptyInitialResponseErrMsg: String
) : PageKeyedDataSource<Int, Model>() {

    val initialLoad = MutableLiveData<Result<Boolean>>()

    val loadState = MutableLiveData<Result<Boolean>>()

    override fun loadInitial(params: LoadInitialParams<Int>, callback: LoadInitialCallback<Int, Model>) {
        initialLoad.postValue(Result.Loading())
        apiCall(1, params.requestedLoadSize, object : ResponseCallback<List<Model>> {
            override fun onSuccess(data: List<Model>) {
                if (data.isEmpty()) {
                    initialLoad.postValue(Result.Failure(emptyInitialResponseErrMsg))
                } else {
                    initialLoad.postValue(Result.Success(true))
                }
                // An empty page ends the list: no next key.
                callback.onResult(data, null, if (data.isEmpty()) null else 2)
            }

            override fun onFailure(message: String) {
                initialLoad.postValue(Result.Failure(message))
            }
        })
    }

    override fun loadAfter(params: LoadParams<Int>, callback: LoadCallback<Int, Model>) {
        loadState.postValue(Result.Loading())
        apiCall(params.key, params.requestedLoadSize, object : ResponseCallback<List<Model>> {
            override fun onSuccess(data: List<Model>) {
                loadState.postValue(Result.Success(true))
                callback.onResult(data, if (data.isEmpty()) null else params.key + 1)
            }

            override fun onFailure(message: String) {
                loadState.postValue(Result.Failure(message))
            }
        })
    }

    override fun loadBefore(params: LoadParams<Int>, callback: LoadCallback<Int, Model>) {
        // Paging starts at the first page, so there is nothing before it.
    }
}
