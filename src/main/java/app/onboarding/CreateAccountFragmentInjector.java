package app.onboarding;

import androidx.lifecycle.w0_2;

import hk.a_2;

import app.displaycase.SharedPrefManager;

import social.tsu.android.helper.AnalyticsHelper;
import social.tsu.android.ui.registration.CreateAccountFragment;

/**
 * Static helpers that write dependencies directly into the fragment's fields. Nothing is checked,
 * so a null argument is stored as it is.
 */
public final class CreateAccountFragmentInjector implements a_2<CreateAccountFragment> {
    public static void injectAnalyticsHelper(CreateAccountFragment instance, AnalyticsHelper analyticsHelper) {
        instance.analyticsHelper = analyticsHelper;
    }

    public static void injectSharedPrefManager(CreateAccountFragment instance, SharedPrefManager sharedPrefManager) {
        instance.sharedPrefManager = sharedPrefManager;
    }

    public static void injectViewModelFactory(CreateAccountFragment instance, w0_2.b_2 viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }
}
