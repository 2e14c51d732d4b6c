/*
 * Injector contract for UserFullscreenFeedFragment, with a Builder that creates it per fragment
 * instance.
 */
package app.di2;

import dagger.android.AndroidInjector;
import social.tsu.android.ui.post_feed.user_feed.UserFullscreenFeedFragment;

public interface UserFullscreenFeedFragmentSubcomponent extends AndroidInjector<UserFullscreenFeedFragment> {
  interface Builder extends AndroidInjector.Factory<UserFullscreenFeedFragment> { }
}
