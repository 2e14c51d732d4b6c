/*
 * Supplies followings to the shared contacts list in BaseContactsFragment. Each overridden hook
 * returns a LiveData or action from FollowingsViewModel, so the paged list, follow and unfollow
 * results, and refresh all go through one view model.
 */
package social.tsu.android.ui.messaging.tsu_contacts.followings

import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModelProvider
import androidx.fragment.app.viewModels
import androidx.paging.PagedList
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject
import app.resource.Result
import followings.FollowingsViewModel
import social.tsu.android.data.local.models.TsuContact
import social.tsu.android.ui.messaging.tsu_contacts.BaseContactsFragment

class FollowingsListFragment : BaseContactsFragment() {

  /**
   * Filled by the inject call in onCreate; the lazy viewModels delegate reads it on the first
   * access to viewModel.
   */
  @Inject lateinit var viewModelFactory: ViewModelProvider.Factory

  private val viewModel: FollowingsViewModel by viewModels { viewModelFactory }

  override fun contactsPagingData(): LiveData<PagedList<TsuContact>> {
    return viewModel.myFollowings
  }

  override fun getFollowResult(): LiveData<Result<Boolean>> {
    return viewModel.followResult
  }

  override fun getUnfollowResult(): LiveData<Result<Boolean>> {
    return viewModel.unfollowResult
  }

  override fun refreshList() {
    viewModel.refresh()
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // Fills viewModelFactory; any use of viewModel before this line fails on the uninitialized
    // lateinit.
    AndroidSupportInjection.inject(this)
  }
}
