/*
 * Builds OverviewViewModel instances for the dependency graph. The factory holds two providers,
 * and each get call pulls a value from both and passes them to the constructor through
 * newInstance. A new view model results on every call unless the providers themselves return
 * shared objects.
 */
package social.tsu.android.ui.user_profile.insights.overview;

import javax.inject.Provider;

import app.di.module.InsightsRepository;

import dagger.internal.Factory;

import social.tsu.android.helper.AnalyticsHelper;

public final class OverviewViewModel_Factory implements Factory<OverviewViewModel> {

  private final Provider<InsightsRepository> insightsRepositoryProvider;

  private final Provider<AnalyticsHelper> analyticsHelperProvider;

  public OverviewViewModel_Factory(Provider<InsightsRepository> insightsRepositoryProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider) {
    this.insightsRepositoryProvider = insightsRepositoryProvider;
    this.analyticsHelperProvider = analyticsHelperProvider;
  }

  public static OverviewViewModel_Factory create(
      Provider<InsightsRepository> insightsRepositoryProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider) {
    return new OverviewViewModel_Factory(insightsRepositoryProvider, analyticsHelperProvider);
  }

  /**
   * Takes dependencies that are already resolved, so a caller holding concrete instances can build
   * the view model without wrapping them in providers.
   */
  public static OverviewViewModel newInstance(InsightsRepository insightsRepository,
      AnalyticsHelper analyticsHelper) {
    return new OverviewViewModel(insightsRepository, analyticsHelper);
  }

  @Override
  public OverviewViewModel get() {
    return newInstance(insightsRepositoryProvider.get(), analyticsHelperProvider.get());
  }
}
