/*
 * Injector for MainFeedFragment; the Builder creates one per fragment instance.
 */
package app.di2;

import dagger.android.AndroidInjector;
import social.tsu.android.ui.post_feed.main.MainFeedFragment;

public interface MainFeedFragmentSubcomponent extends AndroidInjector<MainFeedFragment> {
  interface Builder extends AndroidInjector.Factory<MainFeedFragment> { }
}
