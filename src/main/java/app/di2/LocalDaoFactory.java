/*
 * Obtains a DisplayCaseDao from a LocalDatabase through DisplayCaseModule.provideDisplayCaseDao,
 * the same module class DisplayCaseServiceFactory uses. get() resolves the database provider and
 * forwards it to the static provide. provide throws NullPointerException on a null DAO. Every
 * get() repeats the module call.
 */
package app.di2;

import app.feed3.DisplayCaseDao;
import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import social.tsu.android.data.local.LocalDatabase;

public final class LocalDaoFactory implements Factory<DisplayCaseDao> {
  private final DisplayCaseModule module;

  private final Provider<LocalDatabase> databaseProvider;

  public LocalDaoFactory(DisplayCaseModule module, Provider<LocalDatabase> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  public static LocalDaoFactory create(DisplayCaseModule module,
      Provider<LocalDatabase> databaseProvider) {
    return new LocalDaoFactory(module, databaseProvider);
  }

  public static DisplayCaseDao provide(DisplayCaseModule instance, LocalDatabase database) {
    return Preconditions.checkNotNull(instance.provideDisplayCaseDao(database));
  }

  @Override
  public DisplayCaseDao get() {
    return provide(module, databaseProvider.get());
  }
}
