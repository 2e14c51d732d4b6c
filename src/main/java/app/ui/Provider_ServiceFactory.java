/*
 * A Dagger Factory for AuthViewModel that combines constructor and field injection. get first
 * builds the view model from five providers through newInstance, then hands it to
 * Service_MembersInjector to set its appConfiguration and schedulers fields from the remaining two
 * providers, and returns it. Each get call creates a new instance and calls every provider again.
 */
package app.ui;

import android.app.Application;

import app.network.api.AppConfigApi;

import app.displaycase.AuthenticationService;

import app.auth.FacebookSignIn;

import app.auth.GoogleSignInHelper;

import app.auth.TwitterAuthService;

import app.feed.nav.DualFlowProvider;

public final class Provider_ServiceFactory implements dagger.internal.Factory<AuthViewModel> {
  /**
   * The first five providers feed the constructor in declaration order; helperProvider and
   * dispatcherProvider are used only after construction.
   */
  private final javax.inject.Provider<Application> applicationProvider;

  private final javax.inject.Provider<AuthenticationService> settingsProvider;

  private final javax.inject.Provider<GoogleSignInHelper> dataProvider;

  private final javax.inject.Provider<FacebookSignIn> authProvider;

  private final javax.inject.Provider<TwitterAuthService> networkProvider;

  private final javax.inject.Provider<AppConfigApi> helperProvider;

  private final javax.inject.Provider<DualFlowProvider> dispatcherProvider;

  public Provider_ServiceFactory(javax.inject.Provider<Application> applicationProvider,
      javax.inject.Provider<AuthenticationService> settingsProvider,
      javax.inject.Provider<GoogleSignInHelper> dataProvider, javax.inject.Provider<FacebookSignIn> authProvider,
      javax.inject.Provider<TwitterAuthService> networkProvider, javax.inject.Provider<AppConfigApi> helperProvider,
      javax.inject.Provider<DualFlowProvider> dispatcherProvider) {
    this.applicationProvider = applicationProvider;
    this.settingsProvider = settingsProvider;
    this.dataProvider = dataProvider;
    this.authProvider = authProvider;
    this.networkProvider = networkProvider;
    this.helperProvider = helperProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public AuthViewModel get() {
    // Construction must come first because the two field setters need an existing instance. The
    // providers are queried in this order: application, authentication service,
    // GoogleSignInHelper, FacebookSignIn, TwitterAuthService.
    AuthViewModel instance = newInstance(applicationProvider.get(), settingsProvider.get(), dataProvider.get(), authProvider.get(), networkProvider.get());
    // These fields are written after the constructor returns, so the constructor itself cannot see
    // appConfiguration or schedulers.
    Service_MembersInjector.injectHelper(instance, helperProvider.get());
    Service_MembersInjector.injectDispatcher(instance, dispatcherProvider.get());
    return instance;
  }

  public static Provider_ServiceFactory create(javax.inject.Provider<Application> application,
      javax.inject.Provider<AuthenticationService> settings, javax.inject.Provider<GoogleSignInHelper> data,
      javax.inject.Provider<FacebookSignIn> auth, javax.inject.Provider<TwitterAuthService> network,
      javax.inject.Provider<AppConfigApi> helper, javax.inject.Provider<DualFlowProvider> dispatcher) {
    return new Provider_ServiceFactory(application, settings, data, auth, network, helper, dispatcher);
  }

  /**
   * Does only the constructor step. An instance from here has its two injected fields unset until
   * the Service_MembersInjector setters are called.
   */
  public static AuthViewModel newInstance(Application application, AuthenticationService settings,
      GoogleSignInHelper data, FacebookSignIn auth, TwitterAuthService network) {
    return new AuthViewModel(application, settings, data, auth, network);
  }
}
