/*
 * Creates a new InsightsPostsPagingSource for the same user and filter whenever the paging library
 * requests one. It posts that source to sourceLiveData so observers can follow the current
 * source's networkState, and postValue delivers it asynchronously.
 */
package paging.sources

import androidx.lifecycle.MutableLiveData
import androidx.paging.DataSource
import app.displaycase.InsightsRepository
import social.tsu.android.ui.user_profile.insights.InsightsPostInfo

class InsightsPostsSourceFactory(
    private val insightsService: InsightsRepository,
    private val userId: String?,
    private val filterId: Int?
) : DataSource.Factory<Int, InsightsPostInfo>() {

    val sourceLiveData = MutableLiveData<InsightsPostsPagingSource>()

    override fun create(): DataSource<Int, InsightsPostInfo> {
        val source = InsightsPostsPagingSource(insightsService, userId, filterId)
        sourceLiveData.postValue(source)
        return source
    }
}
