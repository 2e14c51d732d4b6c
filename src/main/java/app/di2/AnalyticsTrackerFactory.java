package app.di2;

import app.chat.LiveChatManager;
import app.di.module.StreamRepository;

import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import social.tsu.android.TsuApplication;
import social.tsu.android.helper.AnalyticsHelper;

/**
 * The output is StreamRepository, from ServicesModule.analyticsTracker given TsuApplication,
 * AnalyticsHelper and LiveChatManager.
 */
public final class AnalyticsTrackerFactory implements Factory<StreamRepository> {
  private final ServicesModule module;

  private final Provider<TsuApplication> applicationProvider;

  private final Provider<AnalyticsHelper> helperProvider;

  /**
   * Despite its name, this holder carries LiveChatManager. provideAnalyticsTracker calls that
   * argument chatManager.
   */
  private final Provider<LiveChatManager> sessionProvider;

  public AnalyticsTrackerFactory(ServicesModule module,
      Provider<TsuApplication> applicationProvider, Provider<AnalyticsHelper> helperProvider,
      Provider<LiveChatManager> sessionProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.helperProvider = helperProvider;
    this.sessionProvider = sessionProvider;
  }

  @Override
  public StreamRepository get() {
    // The holders are read left to right on every call. Nothing is cached.
    return provideAnalyticsTracker(module, applicationProvider.get(), helperProvider.get(), sessionProvider.get());
  }

  public static AnalyticsTrackerFactory create(ServicesModule module,
      Provider<TsuApplication> applicationProvider, Provider<AnalyticsHelper> helperProvider,
      Provider<LiveChatManager> sessionProvider) {
    return new AnalyticsTrackerFactory(module, applicationProvider, helperProvider, sessionProvider);
  }

  public static StreamRepository provideAnalyticsTracker(ServicesModule instance,
      TsuApplication application, AnalyticsHelper helper, LiveChatManager chatManager) {
    // The order application, helper, chatManager must match analyticsTracker.
    return Preconditions.checkNotNull(instance.analyticsTracker(application, helper, chatManager));
  }
}
