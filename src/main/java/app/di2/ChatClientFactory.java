package app.di2;

import app.displaycase.InsightsRepository;
import app.feed.nav.DualFlowProvider;
import app.network.api.AccountStatsApi;

import bt.a_2;
import jk.d_2;
import jk.g_2;

import social.tsu.android.TsuApplication;

/**
 * Produces app.displaycase.InsightsRepository, the type ContactRepositoryFactory consumes, through
 * SuggestionsViewModel.insightsRepository.
 */
public final class ChatClientFactory implements d_2<InsightsRepository> {
  private final SuggestionsViewModel module;

  private final a_2<TsuApplication> applicationProvider;

  /**
   * Despite their names, these holders carry AccountStatsApi and DualFlowProvider.
   */
  private final a_2<AccountStatsApi> helperProvider;

  private final a_2<DualFlowProvider> sessionProvider;

  public ChatClientFactory(SuggestionsViewModel module,
      a_2<TsuApplication> applicationProvider, a_2<AccountStatsApi> helperProvider,
      a_2<DualFlowProvider> sessionProvider) {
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
      a_2<TsuApplication> applicationProvider, a_2<AccountStatsApi> helperProvider,
      a_2<DualFlowProvider> sessionProvider) {
    return new ChatClientFactory(module, applicationProvider, helperProvider, sessionProvider);
  }

  public static InsightsRepository provideChatClient(SuggestionsViewModel instance,
      TsuApplication application, AccountStatsApi helper, DualFlowProvider session) {
    // Argument order must match insightsRepository's parameters: application, helper, session.
    return g_2.e(instance.insightsRepository(application, helper, session));
  }
}
