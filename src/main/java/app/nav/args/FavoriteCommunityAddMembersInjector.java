/*
 * Static helper that writes the ViewModelProvider.Factory into a FavoriteCommunityAddFragment
 * field with no null check, so a repeated call replaces the earlier factory.
 */
package app.nav.args;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import social.tsu.android.ui.user_profile.about.edit.favorite_communities.edit.FavoriteCommunityAddFragment;

public abstract class FavoriteCommunityAddMembersInjector implements MembersInjector<FavoriteCommunityAddFragment> {

  public static void injectViewModelFactory(FavoriteCommunityAddFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
