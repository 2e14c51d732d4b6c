/*
 * Static helper that stores the supplied AdPreferences object in the fragment's sharedPrefManager
 * field; the abstract class has no fields or instances of its own.
 */
package app.ui;

import app.displaycase.AdPreferences;
import dagger.MembersInjector;
import social.tsu.android.ui.DebugSettingsFragment;

public abstract class DebugSettingsFragmentInjector implements MembersInjector<DebugSettingsFragment> {
    public static void injectPreferences(DebugSettingsFragment debugSettingsFragment, AdPreferences adPreferences) {
        debugSettingsFragment.sharedPrefManager = adPreferences;
    }
}
