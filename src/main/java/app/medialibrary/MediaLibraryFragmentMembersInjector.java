/*
 * Sets the view-model factory on a media library fragment by assigning its field directly, which
 * requires that field to be public.
 */
package app.medialibrary;

import androidx.lifecycle.ViewModelProvider;

import social.tsu.android.ui.new_post.library.MediaLibraryFragment;

public abstract class MediaLibraryFragmentMembersInjector implements dagger.MembersInjector<MediaLibraryFragment> {
  public static void injectViewModelFactory(MediaLibraryFragment instance, ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
