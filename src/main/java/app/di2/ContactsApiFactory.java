package app.di2;

import app.network.api.ContactsApi;
import http.HttpClient;
import inject.Checks;
import inject.Factory;
import provider.Provider;

/**
 * Builds a ContactsApi through DataModule from the HttpClient alone. Unlike PasswordApiFactory, no
 * w_2 instance is passed.
 */
public final class ContactsApiFactory implements Factory<ContactsApi> {
  private final DataModule module;

  private final Provider<HttpClient> sessionProvider;

  public ContactsApiFactory(DataModule module, Provider<HttpClient> sessionProvider) {
    this.module = module;
    this.sessionProvider = sessionProvider;
  }

  public static ContactsApiFactory create(DataModule module, Provider<HttpClient> sessionProvider) {
    return new ContactsApiFactory(module, sessionProvider);
  }

  public static ContactsApi provideContactsApi(DataModule instance, HttpClient session) {
    return Checks.checkNotNull(instance.contactsApi(session));
  }

  @Override
  public ContactsApi get() {
    // The session provider is resolved on each call.
    return provideContactsApi(module, sessionProvider.get());
  }
}
