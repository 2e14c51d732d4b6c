/*
 * Injector contract for DisplayCaseItemExpandedFragment; the static nested Builder creates one for
 * each fragment instance.
 */
package app.di2;

import dagger.android.AndroidInjector;
import social.tsu.android.ui.displaycase.DisplayCaseItemExpandedFragment;

public interface DisplayCaseItemExpandedFragmentSubcomponent extends AndroidInjector<DisplayCaseItemExpandedFragment> {
  public static interface Builder extends AndroidInjector.Factory<DisplayCaseItemExpandedFragment> {

  }
}
