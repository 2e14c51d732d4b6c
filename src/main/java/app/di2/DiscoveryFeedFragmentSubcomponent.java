/*
 * Injector for DiscoveryFeedFragment; the Builder is the factory creating one per instance.
 */
package app.di2;

import dagger.android.AndroidInjector;
import social.tsu.android.ui.search.DiscoveryFeedFragment;

public interface DiscoveryFeedFragmentSubcomponent extends AndroidInjector<DiscoveryFeedFragment> {
  interface Builder extends AndroidInjector.Factory<DiscoveryFeedFragment> {}
}
