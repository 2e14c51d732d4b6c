/*
 * Supplies an InsightsRepository that SuggestionsViewModel.insightsRepository builds from the
 * application, an AccountStatsApi and a DualFlowProvider. The holders are stored at construction
 * and read only when get() runs, so building the factory creates none of the three inputs.
 * provideChatClient performs the same step for callers that already hold the values.
 */
package app.di2;

import app.displaycase.InsightsRepository;
import app.feed.nav.DualFlowProvider;
import app.network.api.AccountStatsApi;

import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import social.tsu.android.TsuApplication;

public final class ChatClientFactory implements Factory<InsightsRepository> {
  private final SuggestionsViewModel module;

  private final Provider<TsuApplication> applicationProvider;

  private final Provider<AccountStatsApi> insightsApiProvider;

  private final Provider<DualFlowProvider> schedulersProvider;

  /**
   * The constructor only stores the four references; it reads no holder and checks no argument for
   * null.
   */
  public ChatClientFactory(SuggestionsViewModel module,
      Provider<TsuApplication> applicationProvider, Provider<AccountStatsApi> insightsApiProvider,
      Provider<DualFlowProvider> schedulersProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.insightsApiProvider = insightsApiProvider;
    this.schedulersProvider = schedulersProvider;
  }

  @Override
  public InsightsRepository get() {
    // Java evaluates arguments left to right, so the holders are read in the order application,
    // insightsApi, schedulers.
    return provideChatClient(module, applicationProvider.get(), insightsApiProvider.get(), schedulersProvider.get());
  }

  public static ChatClientFactory create(SuggestionsViewModel module,
      Provider<TsuApplication> applicationProvider, Provider<AccountStatsApi> insightsApiProvider,
      Provider<DualFlowProvider> schedulersProvider) {
    return new ChatClientFactory(module, applicationProvider, insightsApiProvider, schedulersProvider);
  }

  /**
   * Null arguments are passed on unchecked; only the returned repository is checked, and a null
   * result throws NullPointerException.
   */
  public static InsightsRepository provideChatClient(SuggestionsViewModel instance,
      TsuApplication application, AccountStatsApi insightsApi, DualFlowProvider schedulers) {
    // Argument order must match insightsRepository's parameters: application, insightsApi, schedulers.
    return Preconditions.checkNotNull(instance.insightsRepository(application, insightsApi, schedulers));
  }
}
