package app.di2;

import app.feed3.NotificationDao;

import bt.a_2;
import jk.d_2;
import jk.g_2;

import social.tsu.android.data.local.LocalDatabase;

/**
 * Produces the NotificationDao type that PostRepositoryFactory consumes.
 * DataModule.notificationDao builds it from LocalDatabase.
 */
public final class MessageDaoFactory implements d_2<NotificationDao> {
  private final DataModule module;

  private final a_2<LocalDatabase> databaseProvider;

  public MessageDaoFactory(DataModule module, a_2<LocalDatabase> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public NotificationDao get() {
    // The database is fetched again for every call. This class caches nothing.
    return provideMessageDao(module, databaseProvider.get());
  }

  public static MessageDaoFactory create(DataModule module,
      a_2<LocalDatabase> databaseProvider) {
    return new MessageDaoFactory(module, databaseProvider);
  }

  public static NotificationDao provideMessageDao(DataModule instance, LocalDatabase database) {
    return g_2.e(instance.notificationDao(database));
  }
}
