/*
 * A Dagger Factory that builds a ContactsViewModel from five providers: the application, a
 * ContactRepository, a DualFlowProvider, a ReferralApi and a FriendsApi. The constructor only
 * stores the providers. get reads each one in turn and passes the values to newInstance, so every
 * get call returns a newly constructed view model.
 */
package app.ui;

import app.network.api.FriendsApi;

import app.network.api.ReferralApi;

import app.feed.nav.DualFlowProvider;

import social.tsu.android.TsuApplication;

public final class Provider_ViewModelFactory implements dagger.internal.Factory<ContactsViewModel> {
  /**
   * The stored order matches the ContactsViewModel constructor, and both get and newInstance
   * follow it.
   */
  private final javax.inject.Provider<TsuApplication> applicationProvider;

  private final javax.inject.Provider<ContactRepository> sessionProvider;

  private final javax.inject.Provider<DualFlowProvider> repositoryProvider;

  private final javax.inject.Provider<ReferralApi> preferencesProvider;

  private final javax.inject.Provider<FriendsApi> analyticsProvider;

  public Provider_ViewModelFactory(javax.inject.Provider<TsuApplication> applicationProvider,
      javax.inject.Provider<ContactRepository> sessionProvider,
      javax.inject.Provider<DualFlowProvider> repositoryProvider, javax.inject.Provider<ReferralApi> preferencesProvider,
      javax.inject.Provider<FriendsApi> analyticsProvider) {
    this.applicationProvider = applicationProvider;
    this.sessionProvider = sessionProvider;
    this.repositoryProvider = repositoryProvider;
    this.preferencesProvider = preferencesProvider;
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public ContactsViewModel get() {
    // Providers are called left to right, application first, so any side effects of the providers
    // happen in that order.
    return newInstance(applicationProvider.get(), sessionProvider.get(), repositoryProvider.get(), preferencesProvider.get(), analyticsProvider.get());
  }

  public static Provider_ViewModelFactory create(javax.inject.Provider<TsuApplication> application,
      javax.inject.Provider<ContactRepository> session, javax.inject.Provider<DualFlowProvider> repository,
      javax.inject.Provider<ReferralApi> preferences, javax.inject.Provider<FriendsApi> analytics) {
    return new Provider_ViewModelFactory(application, session, repository, preferences, analytics);
  }

  /**
   * Skips the providers entirely, for a caller that already holds the five values.
   */
  public static ContactsViewModel newInstance(TsuApplication application,
      ContactRepository session, DualFlowProvider repository, ReferralApi preferences,
      FriendsApi analytics) {
    return new ContactsViewModel(application, session, repository, preferences, analytics);
  }
}
