/*
 * Injector for CreateAccountFragment; the nested Builder is its AndroidInjector.Factory, made per
 * instance.
 */
package app.di2;

import dagger.android.AndroidInjector;
import social.tsu.android.ui.registration.CreateAccountFragment;

public interface CreateAccountFragmentSubcomponent extends AndroidInjector<CreateAccountFragment> {
  public interface Builder extends AndroidInjector.Factory<CreateAccountFragment> {

  }
}
