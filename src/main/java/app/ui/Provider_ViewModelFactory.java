package app.ui;

import app.network.api.FriendsApi;

import app.network.api.ReferralApi;

import app.feed.nav.DualFlowProvider;

import social.tsu.android.TsuApplication;

/**
 * Builds a new ContactsViewModel on every get(), pulling a fresh value from each provider at that
 * moment.
 */
public final class Provider_ViewModelFactory implements jk.d_2<ContactsViewModel> {
  /**
   * Field names do not match the types they hold; sessionProvider, for example, holds a
   * ContactRepository. Only the positional argument order matters.
   */
  private final bt.a_2<TsuApplication> applicationProvider;

  private final bt.a_2<ContactRepository> sessionProvider;

  private final bt.a_2<DualFlowProvider> repositoryProvider;

  private final bt.a_2<ReferralApi> preferencesProvider;

  private final bt.a_2<FriendsApi> analyticsProvider;

  public Provider_ViewModelFactory(bt.a_2<TsuApplication> applicationProvider,
      bt.a_2<ContactRepository> sessionProvider,
      bt.a_2<DualFlowProvider> repositoryProvider, bt.a_2<ReferralApi> preferencesProvider,
      bt.a_2<FriendsApi> analyticsProvider) {
    this.applicationProvider = applicationProvider;
    this.sessionProvider = sessionProvider;
    this.repositoryProvider = repositoryProvider;
    this.preferencesProvider = preferencesProvider;
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public ContactsViewModel get() {
    // Argument order must match the ContactsViewModel constructor. All five types differ, so a
    // swap fails to compile.
    return newInstance(applicationProvider.get(), sessionProvider.get(), repositoryProvider.get(), preferencesProvider.get(), analyticsProvider.get());
  }

  /**
   * Static equivalent of the constructor.
   */
  public static Provider_ViewModelFactory create(bt.a_2<TsuApplication> application,
      bt.a_2<ContactRepository> session, bt.a_2<DualFlowProvider> repository,
      bt.a_2<ReferralApi> preferences, bt.a_2<FriendsApi> analytics) {
    return new Provider_ViewModelFactory(application, session, repository, preferences, analytics);
  }

  public static ContactsViewModel newInstance(TsuApplication application,
      ContactRepository session, DualFlowProvider repository, ReferralApi preferences,
      FriendsApi analytics) {
    return new ContactsViewModel(application, session, repository, preferences, analytics);
  }
}
