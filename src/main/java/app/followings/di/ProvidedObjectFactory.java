/*
 * Dagger factory for FollowingsViewModel that needs a single ContactsViewModel. get takes that
 * value from the provider and passes it to newInstance, which always constructs a new view model.
 */
package app.followings.di;

import app.di.module.ContactsViewModel;

import dagger.internal.Factory;

import followings.FollowingsViewModel;

import javax.inject.Provider;

public final class ProvidedObjectFactory implements Factory<FollowingsViewModel> {
    private final Provider<ContactsViewModel> providerProvider;

    public ProvidedObjectFactory(Provider<ContactsViewModel> providerProvider) {
        this.providerProvider = providerProvider;
    }

    public static ProvidedObjectFactory create(Provider<ContactsViewModel> providerProvider) {
        return new ProvidedObjectFactory(providerProvider);
    }

    public static FollowingsViewModel newInstance(ContactsViewModel provider) {
        return new FollowingsViewModel(provider);
    }

    @Override
    public FollowingsViewModel get() {
        // The provider is queried on each call, so whether the ContactsViewModel is shared depends
        // on how that provider is bound.
        return newInstance(providerProvider.get());
    }
}
