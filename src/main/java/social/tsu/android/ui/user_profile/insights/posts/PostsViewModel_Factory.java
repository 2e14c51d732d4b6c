/*
 * Creates PostsViewModel instances from a single repository dependency, taking a value from the
 * provider whenever get is called.
 */
package social.tsu.android.ui.user_profile.insights.posts;

import javax.inject.Provider;

import app.di.module.InsightsRepository;

import dagger.internal.Factory;

public final class PostsViewModel_Factory implements Factory<PostsViewModel> {
  private final Provider<InsightsRepository> insightsRepositoryProvider;

  public PostsViewModel_Factory(Provider<InsightsRepository> insightsRepositoryProvider) {
    this.insightsRepositoryProvider = insightsRepositoryProvider;
  }

  public static PostsViewModel_Factory create(
      Provider<InsightsRepository> insightsRepositoryProvider) {
    return new PostsViewModel_Factory(insightsRepositoryProvider);
  }

  public static PostsViewModel newInstance(InsightsRepository insightsRepository) {
    return new PostsViewModel(insightsRepository);
  }

  /**
   * Delegates to newInstance so that both ways of building the view model share one constructor
   * call.
   */
  @Override
  public PostsViewModel get() {
    return newInstance(insightsRepositoryProvider.get());
  }
}
