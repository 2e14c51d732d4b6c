package app.di2;

import app.displaycase.InsightsRepository;

import bt.a_2;
import jk.d_2;
import jk.g_2;

/**
 * Two different InsightsRepository types meet here. It consumes the app.displaycase one, which
 * ChatClientFactory produces, and returns the app.di.module one.
 */
public final class ContactRepositoryFactory implements d_2<app.di.module.InsightsRepository> {
  private final SuggestionsViewModel module;

  private final a_2<InsightsRepository> contactDaoProvider;

  public ContactRepositoryFactory(SuggestionsViewModel module,
      a_2<InsightsRepository> contactDaoProvider) {
    this.module = module;
    this.contactDaoProvider = contactDaoProvider;
  }

  @Override
  public app.di.module.InsightsRepository get() {
    return provideContactRepository(module, contactDaoProvider.get());
  }

  public static ContactRepositoryFactory create(SuggestionsViewModel module,
      a_2<InsightsRepository> contactDaoProvider) {
    return new ContactRepositoryFactory(module, contactDaoProvider);
  }

  public static app.di.module.InsightsRepository provideContactRepository(
      SuggestionsViewModel instance, InsightsRepository contactDao) {
    // Takes a plain value, so callers can skip the holder. get() is this method with
    // contactDaoProvider unwrapped.
    return g_2.e(instance.contactRepository(contactDao));
  }
}
