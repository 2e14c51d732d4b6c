/*
 * Factory that builds a NotificationViewModel from a NotificationRepository. It pulls the
 * repository from the injected provider each time get() runs.
 */
package app.notification.viewmodel;

import app.di.module.NotificationRepository;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class AppCacheProvider implements Factory<NotificationViewModel> {
  private final Provider<NotificationRepository> provider;

  public AppCacheProvider(Provider<NotificationRepository> provider) {
    this.provider = provider;
  }

  public static AppCacheProvider create(Provider<NotificationRepository> provider) {
    return new AppCacheProvider(provider);
  }

  public static NotificationViewModel createCache(NotificationRepository repository) {
    return new NotificationViewModel(repository);
  }

  @Override
  public NotificationViewModel get() {
    // A fresh view model is created on every call, and nothing is kept between calls.
    return createCache(provider.get());
  }
}
