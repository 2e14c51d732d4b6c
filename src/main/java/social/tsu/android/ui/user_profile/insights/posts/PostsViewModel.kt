/*
 * Exposes paged post insights and their load state, reloaded whenever the posts filter or the
 * selected timeline changes. A mediator merges both inputs into FilterResults, and each emission
 * maps to a new repository listing. switchMap then follows only the newest listing's load state
 * and paged list. Pending repository work is cancelled when the view model is cleared.
 */
package social.tsu.android.ui.user_profile.insights.posts

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.paging.PagedList
import app.di.module.InsightsRepository
import social.tsu.android.data.local.models.DataSourceListing
import social.tsu.android.data.local.models.NetworkState
import social.tsu.android.network.model.PostsFilter
import social.tsu.android.data.local.entity.apiValue
import social.tsu.android.ui.user_profile.insights.BaseInsightsViewModel
import social.tsu.android.ui.user_profile.insights.FilterResults
import social.tsu.android.ui.user_profile.insights.InsightsPostInfo

class PostsViewModel(private val insightsRepository: InsightsRepository) : BaseInsightsViewModel() {

    /**
     * Starts at LIKES, so the first emission already carries a filter once the chain is observed.
     */
    val currentFilter = MutableLiveData<PostsFilter>(PostsFilter.LIKES)

    // Reloads the listing whenever the filter or the selected period changes
    private val posts: LiveData<DataSourceListing<InsightsPostInfo>> =
        Transformations.map(getSharedObserver()) {
            insightsRepository.getInsightPostsListing(it.filter?.apiValue, it.daysAgo)
        }

    val postsLoadState: LiveData<NetworkState> = Transformations.switchMap(posts) { it.loadState }

    val postsPagedList: LiveData<PagedList<InsightsPostInfo>> = Transformations.switchMap(posts) { it.pagedList }

    /**
     * Both sources rebuild FilterResults from current values rather than the emitted one, so
     * either change yields the full current pair; daysAgo is null when the period mapping returns
     * null.
     */
    private fun getSharedObserver(): LiveData<FilterResults> {
        val result = MediatorLiveData<FilterResults>()
        result.addSource(currentFilter) {
            result.value = FilterResults(
                    currentFilter.value,
                    mapTimelineToPeriod(getSelectedTime())?.days)
        }
        result.addSource(selectedTimelineLabel) {
            result.value = FilterResults(
                    currentFilter.value,
                    mapTimelineToPeriod(getSelectedTime())?.days)
        }
        return result
    }

    override fun onCleared() {
        insightsRepository.cancelPending()
        super.onCleared()
    }
}
