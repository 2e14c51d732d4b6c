/*
 * Injector for CommunityFeedFragment, with a Builder acting as the AndroidInjector.Factory that
 * creates it.
 */
package app.di2;

import dagger.android.AndroidInjector;
import social.tsu.android.ui.post_feed.community.CommunityFeedFragment;

public interface CommunityFeedFragmentSubcomponent extends AndroidInjector<CommunityFeedFragment> {
  interface Builder extends AndroidInjector.Factory<CommunityFeedFragment> { }
}
