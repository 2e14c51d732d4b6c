/*
 * Builds BankAccountViewModel objects for Dagger in two steps. First the constructor runs with the
 * application, the DualFlowProvider, the AccountApi and the Moshi. Then the SharedPrefManager is
 * set as a field. The constructor and create only store the five providers, and no provider is
 * asked for a value until get runs. Each call to get asks every provider again, so whether the
 * instances are shared is up to the providers.
 */
package app.ui;

import com.squareup.moshi.Moshi;

import app.displaycase.SharedPrefManager;

import app.network.api.AccountApi;

import app.feed.nav.DualFlowProvider;

import social.tsu.android.TsuApplication;

/**
 * Builds a BankAccountViewModel. Four providers feed the constructor, then helperProvider's value
 * is set as sharedPrefManager.
 */
public final class BankAccountViewModelFactory implements dagger.internal.Factory<BankAccountViewModel> {
  private final javax.inject.Provider<TsuApplication> applicationProvider;

  private final javax.inject.Provider<DualFlowProvider> sessionProvider;

  private final javax.inject.Provider<AccountApi> analyticsProvider;

  private final javax.inject.Provider<Moshi> moshiProvider;

  /**
   * This value is not passed to the constructor; get writes it into the view model's
   * sharedPrefManager field.
   */
  private final javax.inject.Provider<SharedPrefManager> helperProvider;

  public BankAccountViewModelFactory(javax.inject.Provider<TsuApplication> applicationProvider,
      javax.inject.Provider<DualFlowProvider> sessionProvider, javax.inject.Provider<AccountApi> analyticsProvider,
      javax.inject.Provider<Moshi> moshiProvider, javax.inject.Provider<SharedPrefManager> helperProvider) {
    this.applicationProvider = applicationProvider;
    this.sessionProvider = sessionProvider;
    this.analyticsProvider = analyticsProvider;
    this.moshiProvider = moshiProvider;
    this.helperProvider = helperProvider;
  }

  @Override
  public BankAccountViewModel get() {
    // sharedPrefManager is set only after the constructor returns, so the constructor cannot use
    // it.
    BankAccountViewModel instance = newInstance(applicationProvider.get(), sessionProvider.get(), analyticsProvider.get(), moshiProvider.get());
    // Without this step, shouldShowTooltip and onTooltipFinished would throw, because
    // sharedPrefManager is a lateinit field that nothing else sets here.
    Presenter_MembersInjector.injectHelper(instance, helperProvider.get());
    return instance;
  }

  /**
   * Static entry point that takes the same providers, in the same order, as the constructor.
   */
  public static BankAccountViewModelFactory create(javax.inject.Provider<TsuApplication> application,
      javax.inject.Provider<DualFlowProvider> session, javax.inject.Provider<AccountApi> analytics,
      javax.inject.Provider<Moshi> moshi, javax.inject.Provider<SharedPrefManager> helper) {
    return new BankAccountViewModelFactory(application, session, analytics, moshi, helper);
  }

  /**
   * newInstance leaves sharedPrefManager unset. Direct callers must call
   * Presenter_MembersInjector.injectHelper themselves.
   */
  public static BankAccountViewModel newInstance(TsuApplication application,
      DualFlowProvider session, AccountApi analytics, Moshi moshi) {
    // Only the four constructor arguments are used here, so the result still lacks its
    // SharedPrefManager.
    return new BankAccountViewModel(application, session, analytics, moshi);
  }
}
