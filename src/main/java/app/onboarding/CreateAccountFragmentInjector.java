/*
 * Static setters in Dagger's members-injector style that place an analytics helper, a
 * shared-preference manager and a view-model factory into an account-creation fragment's fields.
 * Each call assigns one field and nothing else, so the calls can run in any order, but the fields
 * must be reachable from this package.
 */
package app.onboarding;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import app.displaycase.SharedPrefManager;

import social.tsu.android.helper.AnalyticsHelper;
import social.tsu.android.ui.registration.CreateAccountFragment;

public abstract class CreateAccountFragmentInjector implements MembersInjector<CreateAccountFragment> {
    public static void injectAnalyticsHelper(CreateAccountFragment instance, AnalyticsHelper analyticsHelper) {
        instance.analyticsHelper = analyticsHelper;
    }

    public static void injectSharedPrefManager(CreateAccountFragment instance, SharedPrefManager sharedPrefManager) {
        instance.sharedPrefManager = sharedPrefManager;
    }

    public static void injectViewModelFactory(CreateAccountFragment instance, ViewModelProvider.Factory viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }
}
