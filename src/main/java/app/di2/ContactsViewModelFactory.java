/*
 * Supplies ContactsViewModel instances through DataModule.contactsViewModel, passing an
 * Application and a TsuContactsService that get resolves from providers on each call.
 */
package app.di2;

import android.app.Application;

import app.displaycase.TsuContactsService;
import dagger.internal.Preconditions;
import dagger.internal.Factory;
import javax.inject.Provider;
import app.di.module.ContactsViewModel;

public final class ContactsViewModelFactory implements Factory<ContactsViewModel> {
  private final DataModule module;

  private final Provider<Application> applicationProvider;

  /**
   * TsuContactsServiceFactory in this package produces TsuContactsService, from a TsuApplication,
   * a ContactsApi and a DualFlowProvider.
   */
  private final Provider<TsuContactsService> tsuContactsServiceProvider;

  public ContactsViewModelFactory(DataModule module, Provider<Application> applicationProvider,
      Provider<TsuContactsService> tsuContactsServiceProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.tsuContactsServiceProvider = tsuContactsServiceProvider;
  }

  /**
   * Static equivalent of the constructor; nothing is resolved at creation.
   */
  public static ContactsViewModelFactory create(DataModule module, Provider<Application> applicationProvider,
      Provider<TsuContactsService> tsuContactsServiceProvider) {
    return new ContactsViewModelFactory(module, applicationProvider, tsuContactsServiceProvider);
  }

  public static ContactsViewModel provideContactsViewModel(DataModule instance, Application application,
      TsuContactsService tsuContactsService) {
    // The module's result passes through Preconditions.checkNotNull before it is returned.
    return Preconditions.checkNotNull(instance.contactsViewModel(application, tsuContactsService));
  }

  @Override
  public ContactsViewModel get() {
    // Application is resolved before TsuContactsService, following the module method's argument
    // order; a NullPointerException from checkNotNull surfaces from this call.
    return provideContactsViewModel(module, applicationProvider.get(), tsuContactsServiceProvider.get());
  }
}
