package app.obletro;

import app.displaycase.FamilyFragment;

import bt.a_2;

import jk.d_2;

import social.tsu.android.TsuApplication;

/**
 * Builds a new TopFriendViewModel on every get() call. Nothing is cached, so each caller gets its
 * own instance.
 */
public final class ObleTroViewModelProvider implements d_2<TopFriendViewModel> {

    private final a_2<TsuApplication> applicationProvider;

    private final a_2<FamilyFragment> dependencyProvider;

    public ObleTroViewModelProvider(a_2<TsuApplication> applicationProvider, a_2<FamilyFragment> dependencyProvider) {
        this.applicationProvider = applicationProvider;
        this.dependencyProvider = dependencyProvider;
    }

    public static ObleTroViewModelProvider create(a_2<TsuApplication> applicationProvider, a_2<FamilyFragment> depProvider) {
        return new ObleTroViewModelProvider(applicationProvider, depProvider);
    }

    public static TopFriendViewModel newInstance(TsuApplication application) {
        return new TopFriendViewModel(application);
    }

    @Override
    public TopFriendViewModel get() {
        // The view model is constructed before its familyFragment field is set, so the constructor
        // cannot rely on that field.
        TopFriendViewModel instance = newInstance(applicationProvider.get());
        ObleTroViewModelInjector.injectDependency(instance, dependencyProvider.get());
        return instance;
    }
}
