/*
 * Builds a new DisplayCaseDataSource each time Paging asks for one, passing on the same service,
 * query, filter and load-state LiveData. A source created after invalidation therefore reports to
 * the same observer as the one it replaces.
 */
package app.displaycase2

import androidx.lifecycle.MutableLiveData
import androidx.paging.DataSource
import app.displaycase.DisplayCaseService
import app.resource.Result
import social.tsu.android.network.model.DisplayCaseItem
import social.tsu.android.network.model.DisplayCaseSearchResponse

class DisplayCaseDataSourceFactory(private val displayCaseResultsService: DisplayCaseService,
                                   private val query: String,
                                   private val filter: String?,
                                   private val _searchLoadState: MutableLiveData<Result<DisplayCaseSearchResponse>>)
    : DataSource.Factory<Int, DisplayCaseItem>() {

    private val dataSourceLiveData = MutableLiveData<DisplayCaseDataSource>()

    override fun create(): DataSource<Int, DisplayCaseItem> {
        return DisplayCaseDataSource(displayCaseResultsService, query, filter, _searchLoadState).also {
            // postValue is used because create may be called off the main thread.
            dataSourceLiveData.postValue(it)
        }
    }
}
