/*
 * Static helpers that each assign one dependency into a LoginFragment field: the analytics helper,
 * the AuthenticationService into authenticationService, and the SwitchUserAccountsViewModel into
 * switchUserViewModel. The class keeps no state and each setter touches a different field.
 */
package app.ui;

import app.displaycase.AuthenticationService;
import dagger.MembersInjector;
import social.tsu.android.helper.AnalyticsHelper;
import social.tsu.android.ui.LoginFragment;
import userprofile.SwitchUserAccountsViewModel;

public abstract class LoginFragmentInjector implements MembersInjector<LoginFragment> {
    public static void injectAnalyticsHelper(LoginFragment loginFragment, AnalyticsHelper analyticsHelper) {
        loginFragment.analyticsHelper = analyticsHelper;
    }

    public static void injectRepository(LoginFragment loginFragment, AuthenticationService authenticationService) {
        loginFragment.authenticationService = authenticationService;
    }

    public static void injectUserSession(LoginFragment loginFragment, SwitchUserAccountsViewModel switchUserAccountsViewModel) {
        loginFragment.switchUserViewModel = switchUserAccountsViewModel;
    }
}
