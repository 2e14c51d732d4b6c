/*
 * Injector for SharesListFragment; the Builder creates one per fragment instance.
 */
package app.di2;

import dagger.android.AndroidInjector;
import social.tsu.android.ui.new_post.shares.SharesListFragment;

public interface SharesListFragmentSubcomponent extends AndroidInjector<SharesListFragment> {
  interface Builder extends AndroidInjector.Factory<SharesListFragment> { }
}
