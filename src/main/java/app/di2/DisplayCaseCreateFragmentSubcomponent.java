/*
 * Injector for DisplayCaseCreateFragment, with a Builder acting as its per-instance
 * AndroidInjector.Factory.
 */
package app.di2;

import dagger.android.AndroidInjector;
import social.tsu.android.ui.displaycase.DisplayCaseCreateFragment;

public interface DisplayCaseCreateFragmentSubcomponent extends AndroidInjector<DisplayCaseCreateFragment> {
  interface Builder extends AndroidInjector.Factory<DisplayCaseCreateFragment> { }
}
