/*
 * Injector for HelpUsImproveFragment; its Builder is the per-instance AndroidInjector.Factory.
 */
package app.di2;

import dagger.android.AndroidInjector;
import social.tsu.android.ui.delete.HelpUsImproveFragment;

public interface HelpUsImproveFragmentSubcomponent
    extends AndroidInjector<HelpUsImproveFragment> {
  public interface Builder extends AndroidInjector.Factory<HelpUsImproveFragment> {

  }
}
