package app.displaycase2;

import bt.a_2;

import jk.d_2;

import app.di.module.DisplayCaseRepository;

public final class DisplayCaseDataProvider implements d_2<DisplayCaseItemViewModel> {
  private final a_2<DisplayCaseRepository> provider;

  public DisplayCaseDataProvider(a_2<DisplayCaseRepository> provider) {
    this.provider = provider;
  }

  /**
   * Asks the provider for a repository on every call and returns a new view model each time;
   * nothing is cached.
   */
  @Override
  public DisplayCaseItemViewModel get() {
    return newInstance(provider.get());
  }

  public static DisplayCaseDataProvider create(a_2<DisplayCaseRepository> provider) {
    return new DisplayCaseDataProvider(provider);
  }

  /**
   * Builds the view model without going through a provider.
   */
  public static DisplayCaseItemViewModel newInstance(DisplayCaseRepository repository) {
    return new DisplayCaseItemViewModel(repository);
  }
}
