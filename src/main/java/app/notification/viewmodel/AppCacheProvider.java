package app.notification.viewmodel;

import app.di.module.NotificationRepository;

import bt.a_2;

import jk.d_2;

public final class AppCacheProvider implements d_2<NotificationViewModel> {
  private final a_2<NotificationRepository> provider;

  public AppCacheProvider(a_2<NotificationRepository> provider) {
    this.provider = provider;
  }

  public static AppCacheProvider create(a_2<NotificationRepository> provider) {
    return new AppCacheProvider(provider);
  }

  public static NotificationViewModel createCache(NotificationRepository repository) {
    return new NotificationViewModel(repository);
  }

  @Override
  public NotificationViewModel get() {
    // Each call builds a new NotificationViewModel from the current provider value. No instance is
    // kept here between calls.
    return createCache(provider.get());
  }
}
