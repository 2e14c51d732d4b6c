/*
 * Factory for DisplayCaseItemViewModel. Each get call asks the held Provider for a
 * DisplayCaseRepository and passes it to newInstance, which constructs a new view model every
 * time. create and the constructor both just keep the Provider.
 */
package app.displaycase2;

import javax.inject.Provider;

import dagger.internal.Factory;

import app.di.module.DisplayCaseRepository;

public final class DisplayCaseDataProvider implements Factory<DisplayCaseItemViewModel> {
  private final Provider<DisplayCaseRepository> provider;

  public DisplayCaseDataProvider(Provider<DisplayCaseRepository> provider) {
    this.provider = provider;
  }

  @Override
  public DisplayCaseItemViewModel get() {
    return newInstance(provider.get());
  }

  public static DisplayCaseDataProvider create(Provider<DisplayCaseRepository> provider) {
    return new DisplayCaseDataProvider(provider);
  }

  public static DisplayCaseItemViewModel newInstance(DisplayCaseRepository repository) {
    return new DisplayCaseItemViewModel(repository);
  }
}
