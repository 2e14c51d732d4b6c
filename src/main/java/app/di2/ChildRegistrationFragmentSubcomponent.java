/*
 * Dagger-android injector for ChildRegistrationFragment; its Builder creates one injector per
 * fragment instance.
 */
package app.di2;

import dagger.android.AndroidInjector;
import social.tsu.android.ui.registration.ChildRegistrationFragment;

public interface ChildRegistrationFragmentSubcomponent
    extends AndroidInjector<ChildRegistrationFragment> {
  public interface Builder extends AndroidInjector.Factory<ChildRegistrationFragment> {

  }
}
