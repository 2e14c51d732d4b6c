package social.tsu.android.ui.user_profile.insights.posts;

import providers.Provider2;

import app.di.module.InsightsRepository;

import factories.Factory;

/**
 * Creates a new PostsViewModel on each get(). The InsightsRepository is its only dependency.
 */
public final class PostsViewModel_Factory implements Factory<PostsViewModel> {
  private final Provider2<InsightsRepository> insightsRepositoryProvider;

  public PostsViewModel_Factory(Provider2<InsightsRepository> insightsRepositoryProvider) {
    this.insightsRepositoryProvider = insightsRepositoryProvider;
  }

  public static PostsViewModel_Factory create(
      Provider2<InsightsRepository> insightsRepositoryProvider) {
    return new PostsViewModel_Factory(insightsRepositoryProvider);
  }

  /**
   * Usable without a provider when a repository is already at hand.
   */
  public static PostsViewModel newInstance(InsightsRepository insightsRepository) {
    return new PostsViewModel(insightsRepository);
  }

  @Override
  public PostsViewModel get() {
    return newInstance(insightsRepositoryProvider.get());
  }
}
