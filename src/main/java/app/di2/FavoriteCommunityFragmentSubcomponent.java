/*
 * Injector for FavoriteCommunityFragment, with a nested Builder that creates it for each fragment
 * instance.
 */
package app.di2;

import dagger.android.AndroidInjector;
import social.tsu.android.ui.user_profile.about.edit.favorite_communities.FavoriteCommunityFragment;

public interface FavoriteCommunityFragmentSubcomponent extends AndroidInjector<FavoriteCommunityFragment> {
  public interface Builder extends AndroidInjector.Factory<FavoriteCommunityFragment> {

  }
}
