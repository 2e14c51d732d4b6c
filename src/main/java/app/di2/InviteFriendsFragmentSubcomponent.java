/*
 * Dagger-android injector for InviteFriendsFragment, whose Builder creates an injector for each
 * fragment instance.
 */
package app.di2;

import dagger.android.AndroidInjector;
import social.tsu.android.ui.user_profile.invite_friends.InviteFriendsFragment;

public interface InviteFriendsFragmentSubcomponent extends AndroidInjector<InviteFriendsFragment> {
  public interface Builder extends AndroidInjector.Factory<InviteFriendsFragment> {

  }
}
