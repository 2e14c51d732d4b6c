/*
 * Injector contract for FavoriteCommunityAddFragment; its Builder is the AndroidInjector.Factory
 * that creates one per instance.
 */
package app.di2;

import dagger.android.AndroidInjector;
import social.tsu.android.ui.user_profile.about.edit.favorite_communities.edit.FavoriteCommunityAddFragment;

public interface FavoriteCommunityAddFragmentSubcomponent extends AndroidInjector<FavoriteCommunityAddFragment> {
  public interface Builder extends AndroidInjector.Factory<FavoriteCommunityAddFragment> {

  }
}
