/*
 * Dagger factory for ProfileViewModel that combines constructor injection with field injection.
 * get() passes an ApiService and an ExclusiveAdsController to newInstance, then sets the
 * SharedPrefManager through ProfileViewModelInjector before returning, so each call yields a
 * fresh, fully populated view model.
 */
package app.ui;

import app.feed.ads.ApiService;
import app.feed.ads.ExclusiveAdsController;
import app.displaycase.SharedPrefManager;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class ProfileViewModelFactory implements Factory<ProfileViewModel> {
    private final Provider<ApiService> repositoryProvider;
    private final Provider<SharedPrefManager> preferencesProvider;
    private final Provider<ExclusiveAdsController> sessionProvider;

    public ProfileViewModelFactory(Provider<ApiService> provider, Provider<ExclusiveAdsController> provider2, Provider<SharedPrefManager> provider3) {
        this.repositoryProvider = provider;
        this.sessionProvider = provider2;
        this.preferencesProvider = provider3;
    }

    public static ProfileViewModelFactory create(Provider<ApiService> provider, Provider<ExclusiveAdsController> provider2, Provider<SharedPrefManager> provider3) {
        return new ProfileViewModelFactory(provider, provider2, provider3);
    }

    /**
     * Builds the view model from its two constructor arguments only; its sharedPrefManager field
     * stays unset until injectPreferences runs.
     */
    public static ProfileViewModel newInstance(ApiService apiService, ExclusiveAdsController exclusiveAdsController) {
        return new ProfileViewModel(apiService, exclusiveAdsController);
    }

    @Override
    public ProfileViewModel get() {
        ProfileViewModel newInstance = newInstance(this.repositoryProvider.get(), this.sessionProvider.get());
        ProfileViewModelInjector.injectPreferences(newInstance, this.preferencesProvider.get());
        return newInstance;
    }
}
