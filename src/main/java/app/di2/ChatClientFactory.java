package app.di2;

import app.displaycase.InsightsRepository;
import app.feed.nav.DualFlowProvider;
import app.network.api.AccountStatsApi;

import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import social.tsu.android.TsuApplication;

/**
 * Produces app.displaycase.InsightsRepository, the type ContactRepositoryFactory consumes, through
 * SuggestionsViewModel.insightsRepository.
 */
public final class ChatClientFactory implements Factory<InsightsRepository> {
  private final SuggestionsViewModel module;

  private final Provider<TsuApplication> applicationProvider;

  /**
   * Despite their names, these holders carry AccountStatsApi and DualFlowProvider.
   */
  private final Provider<AccountStatsApi> helperProvider;

  private final Provider<DualFlowProvider> sessionProvider;

  public ChatClientFactory(SuggestionsViewModel module,
      Provider<TsuApplication> applicationProvider, Provider<AccountStatsApi> helperProvider,
      Provider<DualFlowProvider> sessionProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.helperProvider = helperProvider;
    this.sessionProvider = sessionProvider;
  }

  @Override
  public InsightsRepository get() {
    // Java evaluates arguments left to right, so the holders are read in the order application,
    // helper, session.
    return provideChatClient(module, applicationProvider.get(), helperProvider.get(), sessionProvider.get());
  }

  public static ChatClientFactory create(SuggestionsViewModel module,
      Provider<TsuApplication> applicationProvider, Provider<AccountStatsApi> helperProvider,
      Provider<DualFlowProvider> sessionProvider) {
    return new ChatClientFactory(module, applicationProvider, helperProvider, sessionProvider);
  }

  public static InsightsRepository provideChatClient(SuggestionsViewModel instance,
      TsuApplication application, AccountStatsApi helper, DualFlowProvider session) {
    // Argument order must match insightsRepository's parameters: application, helper, session.
    return Preconditions.checkNotNull(instance.insightsRepository(application, helper, session));
  }
}
