/*
 * Injector contract for ParentRegistrationFragment, with a Builder that creates it for each
 * fragment instance.
 */
package app.di2;

import dagger.android.AndroidInjector;
import social.tsu.android.ui.registration.ParentRegistrationFragment;

public interface ParentRegistrationFragmentSubcomponent
    extends AndroidInjector<ParentRegistrationFragment> {
  public interface Builder extends AndroidInjector.Factory<ParentRegistrationFragment> {

  }
}
