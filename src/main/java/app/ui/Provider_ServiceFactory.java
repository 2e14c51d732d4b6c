package app.ui;

import android.app.Application;

import app.network.api.AppConfigApi;

import app.displaycase.AuthenticationService;

import app.auth.FacebookSignIn;

import app.auth.GoogleSignInHelper;

import app.auth.TwitterAuthService;

import app.feed.nav.DualFlowProvider;

/**
 * Builds an AuthViewModel from seven providers. Five go to the constructor and two are set on the
 * instance afterwards.
 */
public final class Provider_ServiceFactory implements jk.d_2<AuthViewModel> {
  private final bt.a_2<Application> applicationProvider;

  private final bt.a_2<AuthenticationService> settingsProvider;

  private final bt.a_2<GoogleSignInHelper> dataProvider;

  private final bt.a_2<FacebookSignIn> authProvider;

  private final bt.a_2<TwitterAuthService> networkProvider;

  private final bt.a_2<AppConfigApi> helperProvider;

  private final bt.a_2<DualFlowProvider> dispatcherProvider;

  public Provider_ServiceFactory(bt.a_2<Application> applicationProvider,
      bt.a_2<AuthenticationService> settingsProvider,
      bt.a_2<GoogleSignInHelper> dataProvider, bt.a_2<FacebookSignIn> authProvider,
      bt.a_2<TwitterAuthService> networkProvider, bt.a_2<AppConfigApi> helperProvider,
      bt.a_2<DualFlowProvider> dispatcherProvider) {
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
    // The object is constructed first, then appConfiguration and schedulers are set. The
    // AuthViewModel constructor therefore runs with both fields unset and must not use them.
    AuthViewModel instance = newInstance(applicationProvider.get(), settingsProvider.get(), dataProvider.get(), authProvider.get(), networkProvider.get());
    // These two setters write separate fields, so their relative order does not matter.
    Service_MembersInjector.injectHelper(instance, helperProvider.get());
    Service_MembersInjector.injectDispatcher(instance, dispatcherProvider.get());
    return instance;
  }

  public static Provider_ServiceFactory create(bt.a_2<Application> application,
      bt.a_2<AuthenticationService> settings, bt.a_2<GoogleSignInHelper> data,
      bt.a_2<FacebookSignIn> auth, bt.a_2<TwitterAuthService> network,
      bt.a_2<AppConfigApi> helper, bt.a_2<DualFlowProvider> dispatcher) {
    return new Provider_ServiceFactory(application, settings, data, auth, network, helper, dispatcher);
  }

  /**
   * Takes no helper or dispatcher. Callers using newInstance directly must set both through
   * Service_MembersInjector themselves.
   */
  public static AuthViewModel newInstance(Application application, AuthenticationService settings,
      GoogleSignInHelper data, FacebookSignIn auth, TwitterAuthService network) {
    return new AuthViewModel(application, settings, data, auth, network);
  }
}
