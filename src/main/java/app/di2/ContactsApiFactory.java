package app.di2;

import app.network.api.ContactsApi;
import retrofit2.Retrofit;
import dagger.internal.Preconditions;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Builds a ContactsApi through DataModule from the Retrofit alone. Unlike PasswordApiFactory, no
 * Moshi instance is passed.
 */
public final class ContactsApiFactory implements Factory<ContactsApi> {
  private final DataModule module;

  private final Provider<Retrofit> sessionProvider;

  public ContactsApiFactory(DataModule module, Provider<Retrofit> sessionProvider) {
    this.module = module;
    this.sessionProvider = sessionProvider;
  }

  public static ContactsApiFactory create(DataModule module, Provider<Retrofit> sessionProvider) {
    return new ContactsApiFactory(module, sessionProvider);
  }

  public static ContactsApi provideContactsApi(DataModule instance, Retrofit session) {
    return Preconditions.checkNotNull(instance.contactsApi(session));
  }

  @Override
  public ContactsApi get() {
    // The session provider is resolved on each call.
    return provideContactsApi(module, sessionProvider.get());
  }
}
