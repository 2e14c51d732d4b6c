/*
 * Injector for DebugSettingsFragment, created per instance through its nested Builder factory.
 */
package app.di2;

import dagger.android.AndroidInjector;
import social.tsu.android.ui.DebugSettingsFragment;

public interface DebugSettingsFragmentSubcomponent extends AndroidInjector<DebugSettingsFragment> {
  interface Builder extends AndroidInjector.Factory<DebugSettingsFragment> {}
}
