/*
 * Injector for ImageGalleryFragment, made per instance through the nested Builder.
 */
package app.di2;

import dagger.android.AndroidInjector;
import social.tsu.android.ui.ImageGalleryFragment;

public interface ImageGalleryFragmentSubcomponent extends AndroidInjector<ImageGalleryFragment> {
  interface Builder extends AndroidInjector.Factory<ImageGalleryFragment> {}
}
