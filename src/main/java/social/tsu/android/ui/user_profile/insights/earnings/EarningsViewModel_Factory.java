/*
 * Builds EarningsViewModel instances from three providers. get draws one value from each, in the
 * order application, account API, schedulers, and passes them to newInstance, which calls the
 * constructor. Each get call asks the providers again. Whether two view models share an API or
 * scheduler object therefore depends on how those providers are scoped.
 */
package social.tsu.android.ui.user_profile.insights.earnings;

import android.app.Application;

import javax.inject.Provider;

import dagger.internal.Factory;

import app.network.api.AccountApi;

import app.feed.nav.DualFlowProvider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class EarningsViewModel_Factory implements Factory<EarningsViewModel> {
  private final Provider<Application> applicationProvider;

  private final Provider<AccountApi> accountApiProvider;

  private final Provider<DualFlowProvider> rxSchedulersProvider;

  public EarningsViewModel_Factory(Provider<Application> applicationProvider,
      Provider<AccountApi> accountApiProvider,
      Provider<DualFlowProvider> rxSchedulersProvider) {
    this.applicationProvider = applicationProvider;
    this.accountApiProvider = accountApiProvider;
    this.rxSchedulersProvider = rxSchedulersProvider;
  }

  @Override
  public EarningsViewModel get() {
    return newInstance(applicationProvider.get(), accountApiProvider.get(), rxSchedulersProvider.get());
  }

  public static EarningsViewModel_Factory create(Provider<Application> applicationProvider,
      Provider<AccountApi> accountApiProvider,
      Provider<DualFlowProvider> rxSchedulersProvider) {
    return new EarningsViewModel_Factory(applicationProvider, accountApiProvider, rxSchedulersProvider);
  }

  // Static, so a caller holding concrete values can build the view model without wrapping them in
  // providers.
  public static EarningsViewModel newInstance(Application application, AccountApi accountApi,
      DualFlowProvider rxSchedulers) {
    return new EarningsViewModel(application, accountApi, rxSchedulers);
  }
}
