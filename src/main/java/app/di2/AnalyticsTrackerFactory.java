package app.di2;

import app.chat.LiveChatManager;
import app.di.module.StreamRepository;

import bt.a_2;
import jk.d_2;
import jk.g_2;

import social.tsu.android.TsuApplication;
import social.tsu.android.helper.AnalyticsHelper;

/**
 * The output is StreamRepository, from ServicesModule.analyticsTracker given TsuApplication,
 * AnalyticsHelper and LiveChatManager.
 */
public final class AnalyticsTrackerFactory implements d_2<StreamRepository> {
  private final ServicesModule module;

  private final a_2<TsuApplication> applicationProvider;

  private final a_2<AnalyticsHelper> helperProvider;

  /**
   * Despite its name, this holder carries LiveChatManager. provideAnalyticsTracker calls that
   * argument chatManager.
   */
  private final a_2<LiveChatManager> sessionProvider;

  public AnalyticsTrackerFactory(ServicesModule module,
      a_2<TsuApplication> applicationProvider, a_2<AnalyticsHelper> helperProvider,
      a_2<LiveChatManager> sessionProvider) {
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
      a_2<TsuApplication> applicationProvider, a_2<AnalyticsHelper> helperProvider,
      a_2<LiveChatManager> sessionProvider) {
    return new AnalyticsTrackerFactory(module, applicationProvider, helperProvider, sessionProvider);
  }

  public static StreamRepository provideAnalyticsTracker(ServicesModule instance,
      TsuApplication application, AnalyticsHelper helper, LiveChatManager chatManager) {
    // The order application, helper, chatManager must match analyticsTracker.
    return g_2.e(instance.analyticsTracker(application, helper, chatManager));
  }
}
