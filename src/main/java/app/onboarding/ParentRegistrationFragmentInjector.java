/*
 * Static setters in Dagger's members-injector style that assign an analytics helper, a
 * shared-preference manager and a view-model factory onto a parent registration fragment. The
 * setters do no checks, so a null passed in is stored as is, and the target fields must be
 * reachable from this package.
 */
package app.onboarding;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import app.displaycase.SharedPrefManager;

import social.tsu.android.helper.AnalyticsHelper;
import social.tsu.android.ui.registration.ParentRegistrationFragment;

public abstract class ParentRegistrationFragmentInjector implements MembersInjector<ParentRegistrationFragment> {
    public static void injectAnalyticsHelper(ParentRegistrationFragment instance, AnalyticsHelper analyticsHelper) {
        instance.analyticsHelper = analyticsHelper;
    }

    public static void injectSharedPrefManager(ParentRegistrationFragment instance, SharedPrefManager sharedPrefManager) {
        instance.sharedPrefManager = sharedPrefManager;
    }

    public static void injectViewModelFactory(ParentRegistrationFragment instance, ViewModelProvider.Factory viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }
}
