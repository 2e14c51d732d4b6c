/*
 * Builds a fresh FamilyTreePagingSource each time the paging library asks for one and posts it to
 * sourceLiveData, so observers can reach the current source and its networkState.
 */
package paging.sources

import androidx.lifecycle.MutableLiveData
import androidx.paging.DataSource
import app.displaycase.InsightsRepository
import social.tsu.android.data.local.models.UserShortInfo

class FamilyTreeSourceFactory(
    private val insightsService: InsightsRepository
) : DataSource.Factory<Int, UserShortInfo>() {

    val sourceLiveData = MutableLiveData<FamilyTreePagingSource>()

    override fun create(): DataSource<Int, UserShortInfo> {
        val source = FamilyTreePagingSource(insightsService)
        sourceLiveData.postValue(source)
        return source
    }
}
