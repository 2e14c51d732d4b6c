/*
 * Injector for GenderFragment; the Builder creates one per fragment instance.
 */
package app.di2;

import dagger.android.AndroidInjector;
import social.tsu.android.ui.user_profile.GenderFragment;

public interface GenderFragmentSubcomponent
    extends AndroidInjector<GenderFragment> {
  public interface Builder extends AndroidInjector.Factory<GenderFragment> {

  }
}
