/*
 * Supplies an app.di.module.InsightsRepository that SuggestionsViewModel.contactRepository derives
 * from an app.displaycase.InsightsRepository, two distinct types that share a simple name. Because
 * only the displaycase type is imported, the module type is written fully qualified in the
 * implements clause and in the return types, which keeps the two apart.
 */
package app.di2;

import app.displaycase.InsightsRepository;

import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ContactRepositoryFactory implements Factory<app.di.module.InsightsRepository> {
  private final SuggestionsViewModel module;

  private final Provider<InsightsRepository> insightsServiceProvider;

  public ContactRepositoryFactory(SuggestionsViewModel module,
      Provider<InsightsRepository> insightsServiceProvider) {
    this.module = module;
    this.insightsServiceProvider = insightsServiceProvider;
  }

  @Override
  public app.di.module.InsightsRepository get() {
    // The input holder is read again on each call.
    return provideContactRepository(module, insightsServiceProvider.get());
  }

  public static ContactRepositoryFactory create(SuggestionsViewModel module,
      Provider<InsightsRepository> insightsServiceProvider) {
    return new ContactRepositoryFactory(module, insightsServiceProvider);
  }

  /**
   * A null from contactRepository throws NullPointerException rather than being returned.
   */
  public static app.di.module.InsightsRepository provideContactRepository(
      SuggestionsViewModel instance, InsightsRepository insightsService) {
    // Takes a plain value, so callers can skip the holder. get() is this method with
    // insightsServiceProvider unwrapped.
    return Preconditions.checkNotNull(instance.contactRepository(insightsService));
  }
}
