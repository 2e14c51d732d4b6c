/*
 * Sets the view-model factory on the top-friend add fragment by writing its public field directly.
 */
package app.ui.profile;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import social.tsu.android.ui.user_profile.about.edit.top_friend.edit.TopFriendAddFragment;

public abstract class TopFriendAddFragmentMembersInjector implements MembersInjector<TopFriendAddFragment> {
  public static void injectViewModelFactory(TopFriendAddFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    // A plain field write with no check, so a null factory is stored as given.
    instance.viewModelFactory = viewModelFactory;
  }
}
