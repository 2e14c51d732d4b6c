/*
 * Sets the fragment's viewModelFactory field from the given factory; the field stays unset until
 * this static method is called for that fragment instance.
 */
package app.solronix;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import social.tsu.android.ui.user_profile.about.edit.favorite_communities.FavoriteCommunityFragment;

public abstract class FavoriteCommunityFragment_MembersInjector implements MembersInjector<FavoriteCommunityFragment> {

  public static void injectViewModelFactory(FavoriteCommunityFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
