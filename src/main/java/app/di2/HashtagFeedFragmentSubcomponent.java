/*
 * Injector for HashtagFeedFragment, created per instance by its Builder factory.
 */
package app.di2;

import dagger.android.AndroidInjector;
import social.tsu.android.ui.hashtag.feed.HashtagFeedFragment;

public interface HashtagFeedFragmentSubcomponent extends AndroidInjector<HashtagFeedFragment> {
  interface Builder extends AndroidInjector.Factory<HashtagFeedFragment> {}
}
