/*
 * Supplies a NotificationDao that DataModule.notificationDao takes from the LocalDatabase; get()
 * reads the database holder and delegates to the static provideMessageDao.
 */
package app.di2;

import app.feed3.NotificationDao;

import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import social.tsu.android.data.local.LocalDatabase;

public final class MessageDaoFactory implements Factory<NotificationDao> {
  private final DataModule module;

  private final Provider<LocalDatabase> databaseProvider;

  public MessageDaoFactory(DataModule module, Provider<LocalDatabase> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public NotificationDao get() {
    // The database holder is read on each call and never stored as a value.
    return provideMessageDao(module, databaseProvider.get());
  }

  public static MessageDaoFactory create(DataModule module,
      Provider<LocalDatabase> databaseProvider) {
    return new MessageDaoFactory(module, databaseProvider);
  }

  public static NotificationDao provideMessageDao(DataModule instance, LocalDatabase database) {
    // A null DAO from notificationDao throws NullPointerException here.
    return Preconditions.checkNotNull(instance.notificationDao(database));
  }
}
