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

  private final Provider<Retrofit> retrofitProvider;

  public ContactsApiFactory(DataModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  public static ContactsApiFactory create(DataModule module, Provider<Retrofit> retrofitProvider) {
    return new ContactsApiFactory(module, retrofitProvider);
  }

  public static ContactsApi provideContactsApi(DataModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNull(instance.contactsApi(retrofit));
  }

  @Override
  public ContactsApi get() {
    // The Retrofit provider is resolved on each call.
    return provideContactsApi(module, retrofitProvider.get());
  }
}
