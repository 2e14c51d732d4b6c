/*
 * Produces NotificationsViewModel objects for dependency injection: create stores a repository
 * provider, and each get fetches a repository from it and hands it to createInstance, which calls
 * the view model constructor.
 */
package app.notifications;

import javax.inject.Provider;

import app.di.module.NotificationRepository;

import dagger.internal.Factory;

public final class ProviderFactory implements Factory<NotificationsViewModel> {
  private final Provider<NotificationRepository> repositoryProvider;

  public ProviderFactory(Provider<NotificationRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  public static ProviderFactory create(
      Provider<NotificationRepository> repositoryProvider) {
    return new ProviderFactory(repositoryProvider);
  }

  public static NotificationsViewModel createInstance(NotificationRepository repository) {
    return new NotificationsViewModel(repository);
  }

  @Override
  public NotificationsViewModel get() {
    // No instance is cached, so every call returns a new view model.
    return createInstance(repositoryProvider.get());
  }
}
