package app.ui;

import com.squareup.moshi.w_2;

import app.displaycase.SharedPrefManager;

import app.network.api.AccountApi;

import app.feed.nav.DualFlowProvider;

import social.tsu.android.TsuApplication;

/**
 * Builds a BankAccountViewModel. Four providers feed the constructor, then helperProvider's value
 * is set as sharedPrefManager.
 */
public final class Provider_ViewModelFactory2 implements jk.d_2<BankAccountViewModel> {
  private final bt.a_2<TsuApplication> applicationProvider;

  private final bt.a_2<DualFlowProvider> sessionProvider;

  private final bt.a_2<AccountApi> analyticsProvider;

  private final bt.a_2<w_2> moshiProvider;

  private final bt.a_2<SharedPrefManager> helperProvider;

  public Provider_ViewModelFactory2(bt.a_2<TsuApplication> applicationProvider,
      bt.a_2<DualFlowProvider> sessionProvider, bt.a_2<AccountApi> analyticsProvider,
      bt.a_2<w_2> moshiProvider, bt.a_2<SharedPrefManager> helperProvider) {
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
    Presenter_MembersInjector.injectHelper(instance, helperProvider.get());
    return instance;
  }

  public static Provider_ViewModelFactory2 create(bt.a_2<TsuApplication> application,
      bt.a_2<DualFlowProvider> session, bt.a_2<AccountApi> analytics,
      bt.a_2<w_2> moshi, bt.a_2<SharedPrefManager> helper) {
    return new Provider_ViewModelFactory2(application, session, analytics, moshi, helper);
  }

  /**
   * newInstance leaves sharedPrefManager unset. Direct callers must call
   * Presenter_MembersInjector.injectHelper themselves.
   */
  public static BankAccountViewModel newInstance(TsuApplication application,
      DualFlowProvider session, AccountApi analytics, w_2 moshi) {
    return new BankAccountViewModel(application, session, analytics, moshi);
  }
}
