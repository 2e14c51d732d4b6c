/*
 * Pages display-case search results with integer page keys for the Paging library. Each page is
 * fetched through DisplayCaseService, and every request posts Loading and then Success or Failure
 * to the shared _searchLoadState. loadInitial sends a null page key. loadAfter sends the next_page
 * key from the previous response. loadBefore does nothing, so paging only moves forward.
 */
package app.displaycase2

import androidx.lifecycle.MutableLiveData
import androidx.paging.PageKeyedDataSource
import app.displaycase.DisplayCaseService
import app.displaycase.ResponseCallback
import app.resource.Result
import app.resource.Result.Failure
import app.resource.Result.Loading
import app.resource.Result.Success
import social.tsu.android.network.model.DisplayCaseItem
import social.tsu.android.network.model.DisplayCaseSearchResponse

class DisplayCaseDataSource(private val displayCaseResultsService: DisplayCaseService,
                            private val query: String,
                            private val filter: String?,
                            val _searchLoadState: MutableLiveData<Result<DisplayCaseSearchResponse>>)
    : PageKeyedDataSource<Int, DisplayCaseItem>() {

    override fun loadBefore(params: LoadParams<Int>, callback: LoadCallback<Int, DisplayCaseItem>) {}

    override fun loadAfter(params: LoadParams<Int>, callback: LoadCallback<Int, DisplayCaseItem>) {
        _searchLoadState.postValue(Loading())
        displayCaseResultsService.searchDisplayCases(query, params.key, filter, object : ResponseCallback<DisplayCaseSearchResponse> {
            override fun onSuccess(result: DisplayCaseSearchResponse) {
                // next_page becomes params.key for the following loadAfter, and a null next key
                // tells Paging there are no more pages.
                callback.onResult(result.products, result.next_page)
                _searchLoadState.postValue(Success(result))
            }

            // Only the load state records the error, and the paging callback gets no result for
            // this page.
            override fun onFailure(errMsg: String) {
                _searchLoadState.postValue(Failure(Throwable(errMsg)))
            }
        })
    }

    override fun loadInitial(params: LoadInitialParams<Int>, callback: LoadInitialCallback<Int, DisplayCaseItem>) {
        _searchLoadState.postValue(Loading())
        displayCaseResultsService.searchDisplayCases(query, null, filter, object : ResponseCallback<DisplayCaseSearchResponse> {
            override fun onSuccess(result: DisplayCaseSearchResponse) {
                // The middle argument is the previous-page key; because loadBefore is empty, no
                // earlier page is ever fetched with it.
                callback.onResult(result.products, 0, result.next_page)
                _searchLoadState.postValue(Success(result))
            }

            override fun onFailure(errMsg: String) {
                _searchLoadState.postValue(Failure(Throwable(errMsg)))
            }
        })
    }
}
