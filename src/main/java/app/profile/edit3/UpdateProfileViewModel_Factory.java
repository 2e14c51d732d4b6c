/*
 * Supplies AccountVerifyViewModel objects from four injected providers. On every call, get pulls
 * one value from each provider in constructor-argument order and hands them to newInstance, which
 * calls the view model's constructor. create and the public constructor are equivalent ways to
 * build the factory itself.
 */
package app.profile.edit3;

import javax.inject.Provider;

import dagger.internal.Factory;

import app.network.api.AccountCodeApi;
import app.network.api.SignupApi;

import app.feed.nav.DualFlowProvider;

import social.tsu.android.TsuApplication;

public final class UpdateProfileViewModel_Factory implements Factory<AccountVerifyViewModel> {
    /**
     * The providers are held rather than their values, so each get call asks them afresh, and
     * whether the same instance comes back depends on each provider.
     */
    private final Provider<TsuApplication> application;

    private final Provider<AccountCodeApi> accountCodeApi;

    private final Provider<SignupApi> signupApi;

    private final Provider<DualFlowProvider> dualFlowProvider;

    public UpdateProfileViewModel_Factory(Provider<TsuApplication> application,
                                          Provider<AccountCodeApi> accountCodeApi,
                                          Provider<SignupApi> signupApi,
                                          Provider<DualFlowProvider> dualFlowProvider) {
        this.application = application;
        this.accountCodeApi = accountCodeApi;
        this.signupApi = signupApi;
        this.dualFlowProvider = dualFlowProvider;
    }

    @Override
    public AccountVerifyViewModel get() {
        // A provider that throws stops construction before any view model is created.
        return newInstance(application.get(), accountCodeApi.get(), signupApi.get(), dualFlowProvider.get());
    }

    public static UpdateProfileViewModel_Factory create(Provider<TsuApplication> application,
                                                        Provider<AccountCodeApi> accountCodeApi,
                                                        Provider<SignupApi> signupApi,
                                                        Provider<DualFlowProvider> dualFlowProvider) {
        return new UpdateProfileViewModel_Factory(application, accountCodeApi, signupApi, dualFlowProvider);
    }

    /**
     * Static path for callers that already hold the four values and need no providers.
     */
    public static AccountVerifyViewModel newInstance(TsuApplication application,
                                                     AccountCodeApi accountCodeApi,
                                                     SignupApi signupApi,
                                                     DualFlowProvider dualFlowProvider) {
        return new AccountVerifyViewModel(application, accountCodeApi, signupApi, dualFlowProvider);
    }
}
