package app.di2;

import app.di.module.NotificationRepository;
import app.displaycase.FamilyFragment;
import app.displaycase.NotificationsRepository;
import app.feed3.NotificationDao;

import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import social.tsu.android.TsuApplication;

/**
 * Produces NotificationRepository through DataModule.postRepository. notificationsService is the
 * NotificationsRepository type UploadServiceFactory makes, and dao is the NotificationDao type
 * from MessageDaoFactory.
 */
public final class PostRepositoryFactory implements Factory<NotificationRepository> {
  private final DataModule module;

  private final Provider<NotificationsRepository> notificationsServiceProvider;

  private final Provider<FamilyFragment> friendServiceProvider;

  private final Provider<TsuApplication> applicationProvider;

  /**
   * It lacks the Provider suffix but is typed Provider like the rest, so get() reads it on every call.
   */
  private final Provider<NotificationDao> dao;

  public PostRepositoryFactory(DataModule module,
      Provider<NotificationsRepository> notificationsServiceProvider,
      Provider<FamilyFragment> friendServiceProvider,
      Provider<TsuApplication> applicationProvider, Provider<NotificationDao> dao) {
    this.module = module;
    this.notificationsServiceProvider = notificationsServiceProvider;
    this.friendServiceProvider = friendServiceProvider;
    this.applicationProvider = applicationProvider;
    this.dao = dao;
  }

  @Override
  public NotificationRepository get() {
    return providePostRepository(module, notificationsServiceProvider.get(), friendServiceProvider.get(), applicationProvider.get(), dao.get());
  }

  public static PostRepositoryFactory create(DataModule module,
      Provider<NotificationsRepository> notificationsServiceProvider,
      Provider<FamilyFragment> friendServiceProvider,
      Provider<TsuApplication> applicationProvider, Provider<NotificationDao> dao) {
    return new PostRepositoryFactory(module, notificationsServiceProvider, friendServiceProvider, applicationProvider, dao);
  }

  public static NotificationRepository providePostRepository(DataModule instance,
      NotificationsRepository notificationsService, FamilyFragment friendService, TsuApplication application,
      NotificationDao daoValue) {
    // The order notificationsService, friendService, application, daoValue must match postRepository.
    return Preconditions.checkNotNull(instance.postRepository(notificationsService, friendService, application, daoValue));
  }
}
