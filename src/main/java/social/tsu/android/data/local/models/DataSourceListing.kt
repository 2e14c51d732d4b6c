package social.tsu.android.data.local.models

import androidx.lifecycle.LiveData
import androidx.paging.PagedList

/**
 * A paged list as the screens show it, with the load state of the source behind it.
 */
data class DataSourceListing<T : Any>(
    val pagedList: LiveData<PagedList<T>>,
    val loadState: LiveData<NetworkState>
)
