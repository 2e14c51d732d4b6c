/*
 * Dagger factory for TopFriendViewModel: it builds the model from the application provider and
 * then sets its friend service from the second provider.
 */
package app.obletro;

import app.displaycase.FamilyFragment;

import javax.inject.Provider;

import dagger.internal.Factory;

import social.tsu.android.TsuApplication;

public final class ObleTroViewModelProvider implements Factory<TopFriendViewModel> {

    private final Provider<TsuApplication> applicationProvider;

    private final Provider<FamilyFragment> dependencyProvider;

    public ObleTroViewModelProvider(Provider<TsuApplication> applicationProvider, Provider<FamilyFragment> dependencyProvider) {
        this.applicationProvider = applicationProvider;
        this.dependencyProvider = dependencyProvider;
    }

    /**
     * Static equivalent of the constructor, just wrapping the two providers.
     */
    public static ObleTroViewModelProvider create(Provider<TsuApplication> applicationProvider, Provider<FamilyFragment> depProvider) {
        return new ObleTroViewModelProvider(applicationProvider, depProvider);
    }

    public static TopFriendViewModel newInstance(TsuApplication application) {
        return new TopFriendViewModel(application);
    }

    @Override
    public TopFriendViewModel get() {
        // The constructor runs before friendService is set, so the model's constructor cannot rely
        // on that field.
        TopFriendViewModel instance = newInstance(applicationProvider.get());
        ObleTroViewModelInjector.injectDependency(instance, dependencyProvider.get());
        return instance;
    }
}
