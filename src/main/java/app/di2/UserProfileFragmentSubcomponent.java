/*
 * Injector for UserProfileFragment; the nested Builder creates one for each fragment instance.
 */
package app.di2;

import dagger.android.AndroidInjector;
import social.tsu.android.ui.user_profile.UserProfileFragment;

public interface UserProfileFragmentSubcomponent extends AndroidInjector<UserProfileFragment> {
  public interface Builder extends AndroidInjector.Factory<UserProfileFragment> {

  }
}
