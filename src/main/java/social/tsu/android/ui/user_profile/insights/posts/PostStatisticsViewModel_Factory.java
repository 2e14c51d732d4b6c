/*
 * Creates PostStatisticsViewModel instances. On each get call it resolves the repository from its
 * provider and hands it to the constructor.
 */
package social.tsu.android.ui.user_profile.insights.posts;

import javax.inject.Provider;

import app.di.module.InsightsRepository;

import dagger.internal.Factory;

public final class PostStatisticsViewModel_Factory implements Factory<PostStatisticsViewModel> {
  private final Provider<InsightsRepository> insightsRepositoryProvider;

  public PostStatisticsViewModel_Factory(
      Provider<InsightsRepository> insightsRepositoryProvider) {
    this.insightsRepositoryProvider = insightsRepositoryProvider;
  }

  public static PostStatisticsViewModel_Factory create(
      Provider<InsightsRepository> insightsRepositoryProvider) {
    return new PostStatisticsViewModel_Factory(insightsRepositoryProvider);
  }

  /**
   * Builds the view model from a repository the caller already holds, bypassing the provider.
   */
  public static PostStatisticsViewModel newInstance(InsightsRepository insightsRepository) {
    return new PostStatisticsViewModel(insightsRepository);
  }

  @Override
  public PostStatisticsViewModel get() {
    return newInstance(insightsRepositoryProvider.get());
  }
}
