/*
 * Supplies a TokenFetcher that ServicesModule.tokenFetcher creates from the application; get()
 * resolves the application holder and calls the static provideNotificationStore.
 */
package app.di2;

import app.chat.TokenFetcher;

import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import social.tsu.android.TsuApplication;

public final class NotificationStoreFactory implements Factory<TokenFetcher> {
  private final ServicesModule module;

  private final Provider<TsuApplication> applicationProvider;

  public NotificationStoreFactory(ServicesModule module,
      Provider<TsuApplication> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public TokenFetcher get() {
    // The application holder is read every time get() runs.
    return provideNotificationStore(module, applicationProvider.get());
  }

  public static NotificationStoreFactory create(ServicesModule module,
      Provider<TsuApplication> applicationProvider) {
    return new NotificationStoreFactory(module, applicationProvider);
  }

  public static TokenFetcher provideNotificationStore(ServicesModule instance,
      TsuApplication application) {
    // checkNotNull turns a null TokenFetcher into a NullPointerException, so get() never returns
    // null.
    return Preconditions.checkNotNull(instance.tokenFetcher(application));
  }
}
