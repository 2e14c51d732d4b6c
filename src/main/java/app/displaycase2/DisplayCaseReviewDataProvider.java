/*
 * Factory for DisplayCaseViewModel. get fetches a DisplayCaseRepository from the held Provider on
 * every call and hands it to newInstance, which builds a new view model each time, so no two get
 * calls return the same view model.
 */
package app.displaycase2;

import javax.inject.Provider;

import dagger.internal.Factory;

import app.di.module.DisplayCaseRepository;

public final class DisplayCaseReviewDataProvider implements Factory<DisplayCaseViewModel> {
  private final Provider<DisplayCaseRepository> provider;

  public DisplayCaseReviewDataProvider(Provider<DisplayCaseRepository> provider) {
    this.provider = provider;
  }

  @Override
  public DisplayCaseViewModel get() {
    return newInstance(provider.get());
  }

  public static DisplayCaseReviewDataProvider create(
      Provider<DisplayCaseRepository> provider) {
    return new DisplayCaseReviewDataProvider(provider);
  }

  public static DisplayCaseViewModel newInstance(DisplayCaseRepository repository) {
    return new DisplayCaseViewModel(repository);
  }
}
