/*
 * Dagger-android injector for DiscoveryVideoFeedFragment; its Builder creates the injector for
 * each fragment instance.
 */
package app.di2;

import dagger.android.AndroidInjector;
import social.tsu.android.ui.post_feed.video_feed.DiscoveryVideoFeedFragment;

public interface DiscoveryVideoFeedFragmentSubcomponent
    extends AndroidInjector<DiscoveryVideoFeedFragment> {
  interface Builder extends AndroidInjector.Factory<DiscoveryVideoFeedFragment> {
  }
}
