/*
 * Static setters in Dagger's members-injector style that assign an analytics helper and a
 * view-model factory directly to a child registration fragment, so those fields must be reachable
 * from this package.
 */
package app.onboarding;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import social.tsu.android.helper.AnalyticsHelper;
import social.tsu.android.ui.registration.ChildRegistrationFragment;

public abstract class ChildRegistrationFragmentInjector implements MembersInjector<ChildRegistrationFragment> {
    public static void injectAnalyticsHelper(ChildRegistrationFragment instance, AnalyticsHelper analyticsHelper) {
        instance.analyticsHelper = analyticsHelper;
    }

    public static void injectViewModelFactory(ChildRegistrationFragment instance, ViewModelProvider.Factory viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }
}
