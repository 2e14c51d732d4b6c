/*
 * A Dagger Factory that builds a LogoutViewModel from five providers: a LogoutRepository, a
 * PubLinkTracker, a GoogleSignInHelper, a FacebookSignIn and a TwitterAuthService. create and the
 * constructor only keep the providers. Each get call asks every provider for a value, left to
 * right, and passes the values to newInstance, which calls the constructor, so every get yields a
 * new view model.
 */
package app.ui;

import app.di.module.LogoutRepository;

import app.network2.PubLinkTracker;

import app.auth.FacebookSignIn;

import app.auth.GoogleSignInHelper;

import app.auth.TwitterAuthService;

public final class Provider_RepositoryFactory implements dagger.internal.Factory<LogoutViewModel> {
  /**
   * Providers are stored in constructor order and read only in get. The LogoutViewModel
   * constructor receives their values in that same order.
   */
  private final javax.inject.Provider<LogoutRepository> applicationProvider;

  private final javax.inject.Provider<PubLinkTracker> storeProvider;

  private final javax.inject.Provider<GoogleSignInHelper> settingsProvider;

  private final javax.inject.Provider<FacebookSignIn> authProvider;

  private final javax.inject.Provider<TwitterAuthService> networkProvider;

  public Provider_RepositoryFactory(javax.inject.Provider<LogoutRepository> applicationProvider,
      javax.inject.Provider<PubLinkTracker> storeProvider,
      javax.inject.Provider<GoogleSignInHelper> settingsProvider,
      javax.inject.Provider<FacebookSignIn> authProvider, javax.inject.Provider<TwitterAuthService> networkProvider) {
    this.applicationProvider = applicationProvider;
    this.storeProvider = storeProvider;
    this.settingsProvider = settingsProvider;
    this.authProvider = authProvider;
    this.networkProvider = networkProvider;
  }

  @Override
  public LogoutViewModel get() {
    return newInstance(applicationProvider.get(), storeProvider.get(), settingsProvider.get(), authProvider.get(), networkProvider.get());
  }

  public static Provider_RepositoryFactory create(javax.inject.Provider<LogoutRepository> application,
      javax.inject.Provider<PubLinkTracker> store, javax.inject.Provider<GoogleSignInHelper> settings,
      javax.inject.Provider<FacebookSignIn> auth, javax.inject.Provider<TwitterAuthService> network) {
    return new Provider_RepositoryFactory(application, store, settings, auth, network);
  }

  /**
   * Builds the view model directly from values the caller already holds, without going through the
   * providers.
   */
  public static LogoutViewModel newInstance(LogoutRepository application, PubLinkTracker store,
      GoogleSignInHelper settings, FacebookSignIn auth, TwitterAuthService network) {
    return new LogoutViewModel(application, store, settings, auth, network);
  }
}
