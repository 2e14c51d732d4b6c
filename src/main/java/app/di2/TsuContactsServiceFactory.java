/*
 * Supplies TsuContactsService through DataModule.tsuContactsService from a TsuApplication, a
 * ContactsApi and a DualFlowProvider resolved on each get. ContactsApiFactory produces the
 * ContactsApi type it takes, and ContactsViewModelFactory takes the TsuContactsService type it
 * yields.
 */
package app.di2;

import app.network.api.ContactsApi;
import app.displaycase.TsuContactsService;
import dagger.internal.Preconditions;
import dagger.internal.Factory;
import app.feed.nav.DualFlowProvider;
import javax.inject.Provider;
import social.tsu.android.TsuApplication;

public final class TsuContactsServiceFactory implements Factory<TsuContactsService> {
  private final DataModule module;

  /**
   * Typed as TsuApplication rather than the plain Application other factories here use, since the
   * module method takes that type.
   */
  private final Provider<TsuApplication> tsuApplicationProvider;

  /**
   * ContactsApiFactory's get builds a ContactsApi from a Retrofit alone.
   */
  private final Provider<ContactsApi> contactsApiProvider;

  private final Provider<DualFlowProvider> dualFlowProvider;

  public TsuContactsServiceFactory(DataModule module, Provider<TsuApplication> tsuApplicationProvider,
      Provider<ContactsApi> contactsApiProvider, Provider<DualFlowProvider> dualFlowProvider) {
    this.module = module;
    this.tsuApplicationProvider = tsuApplicationProvider;
    this.contactsApiProvider = contactsApiProvider;
    this.dualFlowProvider = dualFlowProvider;
  }

  /**
   * Same as the constructor; nothing is resolved yet.
   */
  public static TsuContactsServiceFactory create(DataModule module,
      Provider<TsuApplication> tsuApplicationProvider, Provider<ContactsApi> contactsApiProvider,
      Provider<DualFlowProvider> dualFlowProvider) {
    return new TsuContactsServiceFactory(module, tsuApplicationProvider, contactsApiProvider, dualFlowProvider);
  }

  public static TsuContactsService provideTsuContactsService(DataModule instance,
      TsuApplication tsuApplication, ContactsApi contactsApi, DualFlowProvider dualFlow) {
    // The module's result passes through Preconditions.checkNotNull before it is returned.
    return Preconditions.checkNotNull(instance.tsuContactsService(tsuApplication, contactsApi, dualFlow));
  }

  @Override
  public TsuContactsService get() {
    // Resolves TsuApplication, ContactsApi, then DualFlowProvider, left to right, on every call.
    return provideTsuContactsService(module, tsuApplicationProvider.get(), contactsApiProvider.get(), dualFlowProvider.get());
  }
}
