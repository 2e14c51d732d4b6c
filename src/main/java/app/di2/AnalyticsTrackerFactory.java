/*
 * Supplies a StreamRepository built by ServicesModule.analyticsTracker from the application, an
 * AnalyticsHelper and a LiveChatManager. get() pulls one value from each holder and hands them to
 * the static provideAnalyticsTracker, which callers that already hold plain values can call
 * directly.
 */
package app.di2;

import app.chat.LiveChatManager;
import app.di.module.StreamRepository;

import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import social.tsu.android.TsuApplication;
import social.tsu.android.helper.AnalyticsHelper;

public final class AnalyticsTrackerFactory implements Factory<StreamRepository> {
  private final ServicesModule module;

  private final Provider<TsuApplication> applicationProvider;

  private final Provider<AnalyticsHelper> helperProvider;

  private final Provider<LiveChatManager> chatManagerProvider;

  public AnalyticsTrackerFactory(ServicesModule module,
      Provider<TsuApplication> applicationProvider, Provider<AnalyticsHelper> helperProvider,
      Provider<LiveChatManager> chatManagerProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.helperProvider = helperProvider;
    this.chatManagerProvider = chatManagerProvider;
  }

  @Override
  public StreamRepository get() {
    // Each call reads all three holders again, in the argument order application, helper,
    // chatManager, so whether instances are reused depends on those holders.
    return provideAnalyticsTracker(module, applicationProvider.get(), helperProvider.get(), chatManagerProvider.get());
  }

  public static AnalyticsTrackerFactory create(ServicesModule module,
      Provider<TsuApplication> applicationProvider, Provider<AnalyticsHelper> helperProvider,
      Provider<LiveChatManager> chatManagerProvider) {
    return new AnalyticsTrackerFactory(module, applicationProvider, helperProvider, chatManagerProvider);
  }

  public static StreamRepository provideAnalyticsTracker(ServicesModule instance,
      TsuApplication application, AnalyticsHelper helper, LiveChatManager chatManager) {
    // A null from analyticsTracker throws NullPointerException here rather than being returned.
    return Preconditions.checkNotNull(instance.analyticsTracker(application, helper, chatManager));
  }
}
