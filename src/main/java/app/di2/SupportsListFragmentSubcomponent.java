/*
 * Injector for SupportsListFragment; its Builder is the per-instance AndroidInjector.Factory.
 */
package app.di2;

import dagger.android.AndroidInjector;
import social.tsu.android.ui.new_post.supports.SupportsListFragment;

public interface SupportsListFragmentSubcomponent extends AndroidInjector<SupportsListFragment> {
  interface Builder extends AndroidInjector.Factory<SupportsListFragment> { }
}
