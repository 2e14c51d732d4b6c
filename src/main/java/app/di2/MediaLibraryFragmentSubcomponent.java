/*
 * Injector for MediaLibraryFragment, with a Builder acting as its per-instance
 * AndroidInjector.Factory.
 */
package app.di2;

import dagger.android.AndroidInjector;
import social.tsu.android.ui.new_post.library.MediaLibraryFragment;

public interface MediaLibraryFragmentSubcomponent extends AndroidInjector<MediaLibraryFragment> {
  public interface Builder extends AndroidInjector.Factory<MediaLibraryFragment> {

  }
}
