package app.displaycase2;

import bt.a_2;

import jk.d_2;

import app.di.module.DisplayCaseRepository;

public final class DisplayCaseReviewDataProvider implements d_2<DisplayCaseViewModel> {
  private final a_2<DisplayCaseRepository> provider;

  /**
   * Holds the provider itself, so a repository is fetched only when get() runs.
   */
  public DisplayCaseReviewDataProvider(a_2<DisplayCaseRepository> provider) {
    this.provider = provider;
  }

  @Override
  public DisplayCaseViewModel get() {
    return newInstance(provider.get());
  }

  public static DisplayCaseReviewDataProvider create(
      a_2<DisplayCaseRepository> provider) {
    return new DisplayCaseReviewDataProvider(provider);
  }

  /**
   * Builds the view model without going through a provider.
   */
  public static DisplayCaseViewModel newInstance(DisplayCaseRepository repository) {
    return new DisplayCaseViewModel(repository);
  }
}
