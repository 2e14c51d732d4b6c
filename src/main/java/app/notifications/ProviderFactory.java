package app.notifications;

import bt.a_2;

import app.di.module.NotificationRepository;

import jk.d_2;

public final class ProviderFactory implements d_2<NotificationsViewModel> {
  private final a_2<NotificationRepository> repositoryProvider;

  public ProviderFactory(a_2<NotificationRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  public static ProviderFactory create(
      a_2<NotificationRepository> repositoryProvider) {
    return new ProviderFactory(repositoryProvider);
  }

  /**
   * Builds the view model from a repository the caller supplies, without going through any
   * provider.
   */
  public static NotificationsViewModel createInstance(NotificationRepository repository) {
    return new NotificationsViewModel(repository);
  }

  @Override
  public NotificationsViewModel get() {
    // Resolves the repository on every call, so each get() builds a new NotificationsViewModel
    // rather than returning a shared one.
    return createInstance(repositoryProvider.get());
  }
}
