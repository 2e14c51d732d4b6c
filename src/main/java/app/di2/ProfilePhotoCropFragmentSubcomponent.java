/*
 * Injector for ProfilePhotoCropFragment; the nested Builder is its per-instance
 * AndroidInjector.Factory.
 */
package app.di2;

import dagger.android.AndroidInjector;
import social.tsu.android.ui.user_profile.cropper.ProfilePhotoCropFragment;

public interface ProfilePhotoCropFragmentSubcomponent
    extends AndroidInjector<ProfilePhotoCropFragment> {
  public interface Builder extends AndroidInjector.Factory<ProfilePhotoCropFragment> {

  }
}
