package invitefriends;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import social.tsu.android.ui.user_profile.invite_friends.InviteFriendsFragment;

public final class InviteFriendsFragmentInjector implements MembersInjector<InviteFriendsFragment> {
  public static void injectViewModelFactory(InviteFriendsFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    // The field is assigned directly from another package, so it must stay publicly writable.
    instance.viewModelFactory = viewModelFactory;
  }
}
