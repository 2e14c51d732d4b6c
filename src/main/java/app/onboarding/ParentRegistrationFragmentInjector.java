package app.onboarding;

import androidx.lifecycle.w0_2;

import hk.a_2;

import app.displaycase.SharedPrefManager;

import social.tsu.android.helper.AnalyticsHelper;
import social.tsu.android.ui.registration.ParentRegistrationFragment;

/**
 * Static helpers that assign the analytics helper, the preference manager and the view-model
 * factory straight to the fragment's fields. No argument is checked for null.
 */
public final class ParentRegistrationFragmentInjector implements a_2<ParentRegistrationFragment> {
    public static void injectAnalyticsHelper(ParentRegistrationFragment instance, AnalyticsHelper analyticsHelper) {
        instance.analyticsHelper = analyticsHelper;
    }

    public static void injectSharedPrefManager(ParentRegistrationFragment instance, SharedPrefManager sharedPrefManager) {
        instance.sharedPrefManager = sharedPrefManager;
    }

    public static void injectViewModelFactory(ParentRegistrationFragment instance, w0_2.b_2 viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }
}
