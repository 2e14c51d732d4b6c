package app.ui;

import app.di.module.LogoutRepository;

import app.network2.PubLinkTracker;

import app.auth.FacebookSignIn;

import app.auth.GoogleSignInHelper;

import app.auth.TwitterAuthService;

/**
 * Builds a new LogoutViewModel on every get(). Every dependency goes to the constructor and
 * nothing is set afterwards.
 */
public final class Provider_RepositoryFactory implements jk.d_2<LogoutViewModel> {
  /**
   * Names follow position, not type: applicationProvider holds a LogoutRepository.
   */
  private final bt.a_2<LogoutRepository> applicationProvider;

  private final bt.a_2<PubLinkTracker> storeProvider;

  private final bt.a_2<GoogleSignInHelper> settingsProvider;

  private final bt.a_2<FacebookSignIn> authProvider;

  private final bt.a_2<TwitterAuthService> networkProvider;

  public Provider_RepositoryFactory(bt.a_2<LogoutRepository> applicationProvider,
      bt.a_2<PubLinkTracker> storeProvider,
      bt.a_2<GoogleSignInHelper> settingsProvider,
      bt.a_2<FacebookSignIn> authProvider, bt.a_2<TwitterAuthService> networkProvider) {
    this.applicationProvider = applicationProvider;
    this.storeProvider = storeProvider;
    this.settingsProvider = settingsProvider;
    this.authProvider = authProvider;
    this.networkProvider = networkProvider;
  }

  @Override
  public LogoutViewModel get() {
    // Argument order must match the LogoutViewModel constructor. All five types differ, so a swap
    // fails to compile.
    return newInstance(applicationProvider.get(), storeProvider.get(), settingsProvider.get(), authProvider.get(), networkProvider.get());
  }

  public static Provider_RepositoryFactory create(bt.a_2<LogoutRepository> application,
      bt.a_2<PubLinkTracker> store, bt.a_2<GoogleSignInHelper> settings,
      bt.a_2<FacebookSignIn> auth, bt.a_2<TwitterAuthService> network) {
    return new Provider_RepositoryFactory(application, store, settings, auth, network);
  }

  public static LogoutViewModel newInstance(LogoutRepository application, PubLinkTracker store,
      GoogleSignInHelper settings, FacebookSignIn auth, TwitterAuthService network) {
    return new LogoutViewModel(application, store, settings, auth, network);
  }
}
