/*
 * Builds TopSupportersViewModel instances. Each get call asks the repository provider for a value
 * and hands it to newInstance, which calls the constructor.
 */
package social.tsu.android.ui.user_profile.insights.earnings.top_supporters;

import javax.inject.Provider;

import app.di.module.InsightsRepository;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class TopSupportersViewModel_Factory implements Factory<TopSupportersViewModel> {
  private final Provider<InsightsRepository> insightsRepositoryProvider;

  public TopSupportersViewModel_Factory(
      Provider<InsightsRepository> insightsRepositoryProvider) {
    this.insightsRepositoryProvider = insightsRepositoryProvider;
  }

  @Override
  public TopSupportersViewModel get() {
    return newInstance(insightsRepositoryProvider.get());
  }

  public static TopSupportersViewModel_Factory create(
      Provider<InsightsRepository> insightsRepositoryProvider) {
    return new TopSupportersViewModel_Factory(insightsRepositoryProvider);
  }

  // A static entry point that skips the provider when a repository is already at hand.
  public static TopSupportersViewModel newInstance(InsightsRepository insightsRepository) {
    return new TopSupportersViewModel(insightsRepository);
  }
}
