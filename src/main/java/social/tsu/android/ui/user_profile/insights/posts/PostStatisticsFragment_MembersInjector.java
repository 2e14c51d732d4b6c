/*
 * Fills the injected fields of a PostStatisticsFragment from three providers. injectMembers sets
 * the Android injector first, then the view-model factory held by the insights tab base fragment,
 * then the fragment's own video player manager. It takes a value from each provider on every call.
 */
package social.tsu.android.ui.user_profile.insights.posts;

import androidx.lifecycle.ViewModelProvider;

import dagger.android.support.DaggerFragment_MembersInjector;

import dagger.MembersInjector;

import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

import social.tsu.android.ui.user_profile.insights.BaseInsightsTabFragment_MembersInjector;
import social.tsu.android.utils.VideoPlayerManager;

public final class PostStatisticsFragment_MembersInjector implements MembersInjector<PostStatisticsFragment> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<VideoPlayerManager> playerManagerProvider;

  public PostStatisticsFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<VideoPlayerManager> playerManagerProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.playerManagerProvider = playerManagerProvider;
  }

  public static MembersInjector<PostStatisticsFragment> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<VideoPlayerManager> playerManagerProvider) {
    return new PostStatisticsFragment_MembersInjector(androidInjectorProvider, viewModelFactoryProvider, playerManagerProvider);
  }

  @Override
  public void injectMembers(PostStatisticsFragment instance) {
    // Fields are set from the base fragment downward, so the superclass fields are populated
    // before the field this fragment declares.
    DaggerFragment_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    BaseInsightsTabFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectPlayerManager(instance, playerManagerProvider.get());
  }

  /**
   * Writes the package-visible playerManager field directly, which is why this class shares the
   * fragment's package. Being static, it can be called without an injector instance.
   */
  public static void injectPlayerManager(PostStatisticsFragment instance,
      VideoPlayerManager playerManager) {
    instance.playerManager = playerManager;
  }
}
