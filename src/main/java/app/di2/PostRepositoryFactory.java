package app.di2;

import app.di.module.NotificationRepository;
import app.displaycase.FamilyFragment;
import app.displaycase.NotificationsRepository;
import app.feed3.NotificationDao;

import bt.a_2;
import jk.d_2;
import jk.g_2;

import social.tsu.android.TsuApplication;

/**
 * Produces NotificationRepository through DataModule.postRepository. draft is the
 * NotificationsRepository type UploadServiceFactory makes, and dao is the NotificationDao type
 * from MessageDaoFactory.
 */
public final class PostRepositoryFactory implements d_2<NotificationRepository> {
  private final DataModule module;

  private final a_2<NotificationsRepository> draftProvider;

  /**
   * Despite its name, this holder carries a FamilyFragment.
   */
  private final a_2<FamilyFragment> mediaProvider;

  private final a_2<TsuApplication> applicationProvider;

  /**
   * It lacks the Provider suffix but is typed a_2 like the rest, so get() reads it on every call.
   */
  private final a_2<NotificationDao> dao;

  public PostRepositoryFactory(DataModule module,
      a_2<NotificationsRepository> draftProvider,
      a_2<FamilyFragment> mediaProvider,
      a_2<TsuApplication> applicationProvider, a_2<NotificationDao> dao) {
    this.module = module;
    this.draftProvider = draftProvider;
    this.mediaProvider = mediaProvider;
    this.applicationProvider = applicationProvider;
    this.dao = dao;
  }

  @Override
  public NotificationRepository get() {
    return providePostRepository(module, draftProvider.get(), mediaProvider.get(), applicationProvider.get(), dao.get());
  }

  public static PostRepositoryFactory create(DataModule module,
      a_2<NotificationsRepository> draftProvider,
      a_2<FamilyFragment> mediaProvider,
      a_2<TsuApplication> applicationProvider, a_2<NotificationDao> dao) {
    return new PostRepositoryFactory(module, draftProvider, mediaProvider, applicationProvider, dao);
  }

  public static NotificationRepository providePostRepository(DataModule instance,
      NotificationsRepository draft, FamilyFragment media, TsuApplication application,
      NotificationDao daoValue) {
    // The order draft, media, application, daoValue must match postRepository.
    return g_2.e(instance.postRepository(draft, media, application, daoValue));
  }
}
