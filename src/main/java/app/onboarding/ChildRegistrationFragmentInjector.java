package app.onboarding;

import androidx.lifecycle.w0_2;

import hk.a_2;

import social.tsu.android.helper.AnalyticsHelper;
import social.tsu.android.ui.registration.ChildRegistrationFragment;

/**
 * Static helpers that assign dependencies straight to the fragment's fields. There is no null
 * check, so a null argument is stored as given.
 */
public final class ChildRegistrationFragmentInjector implements a_2<ChildRegistrationFragment> {
    public static void injectAnalyticsHelper(ChildRegistrationFragment instance, AnalyticsHelper analyticsHelper) {
        instance.analyticsHelper = analyticsHelper;
    }

    public static void injectViewModelFactory(ChildRegistrationFragment instance, w0_2.b_2 viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }
}
