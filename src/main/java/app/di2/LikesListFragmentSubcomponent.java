/*
 * Injector for LikesListFragment, created per instance by the nested Builder.
 */
package app.di2;

import dagger.android.AndroidInjector;
import social.tsu.android.ui.new_post.likes.LikesListFragment;

public interface LikesListFragmentSubcomponent extends AndroidInjector<LikesListFragment> {
  interface Builder extends AndroidInjector.Factory<LikesListFragment> { }
}
