package app.di2;

import app.chat.TokenFetcher;

import bt.a_2;
import jk.d_2;
import jk.g_2;

import social.tsu.android.TsuApplication;

/**
 * The output is TokenFetcher, from ServicesModule.tokenFetcher given a TsuApplication.
 */
public final class NotificationStoreFactory implements d_2<TokenFetcher> {
  private final ServicesModule module;

  private final a_2<TsuApplication> applicationProvider;

  public NotificationStoreFactory(ServicesModule module,
      a_2<TsuApplication> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public TokenFetcher get() {
    // Each call reads the application and asks the module again. Nothing is kept here.
    return provideNotificationStore(module, applicationProvider.get());
  }

  public static NotificationStoreFactory create(ServicesModule module,
      a_2<TsuApplication> applicationProvider) {
    return new NotificationStoreFactory(module, applicationProvider);
  }

  public static TokenFetcher provideNotificationStore(ServicesModule instance,
      TsuApplication application) {
    return g_2.e(instance.tokenFetcher(application));
  }
}
