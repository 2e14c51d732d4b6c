/*
 * Injector for SinglePostFeedFragment, created for each instance through its Builder factory.
 */
package app.di2;

import dagger.android.AndroidInjector;
import social.tsu.android.ui.post_feed.single_post.SinglePostFeedFragment;

public interface SinglePostFeedFragmentSubcomponent extends AndroidInjector<SinglePostFeedFragment> {
  interface Builder extends AndroidInjector.Factory<SinglePostFeedFragment> {}
}
