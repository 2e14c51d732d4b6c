/*
 * Supplies the shared contacts screen with a paged friends list, follow and unfollow results and a
 * refresh hook, each taken from one ContactsViewModel built by an injected factory.
 */
package social.tsu.android.ui.messaging.tsu_contacts.friends

import android.os.Bundle
import androidx.fragment.app.viewModels
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModelProvider
import androidx.paging.PagedList
import app.contacts3.ContactsViewModel
import app.resource.Result
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject
import social.tsu.android.data.local.models.TsuContact
import social.tsu.android.ui.messaging.tsu_contacts.BaseContactsFragment

/**
 * Fragment for Friends list.
 */
class FriendsListFragment : BaseContactsFragment() {
  @Inject
  lateinit var viewModelFactory: ViewModelProvider.Factory
  /**
   * The model is created lazily on first access and reads viewModelFactory at that moment, so none
   * of the accessors below may run before inject sets the factory in onCreate.
   */
  private val viewModel: ContactsViewModel by viewModels { viewModelFactory }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    AndroidSupportInjection.inject(this)
  }

  /**
   * Paged list of the user's friends.
   */
  override fun contactsPagingData(): LiveData<PagedList<TsuContact>> {
    return viewModel.getContactsPaged()
  }

  override fun getFollowResult(): LiveData<Result<Boolean>> {
    return viewModel.getStateLive()
  }

  /**
   * Unfollow outcomes come from a different stream of the same model than follow outcomes.
   */
  override fun getUnfollowResult(): LiveData<Result<Boolean>> {
    return viewModel.getFriendState()
  }

  override fun refreshList() {
    viewModel.invalidate()
  }
}
