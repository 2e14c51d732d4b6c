/*
 * Builds AlvaniaViewModel objects from three injected providers: get() pulls a TsuApplication, a
 * DualFlowProvider and an AlvaniaApi and hands them to newInstance, which calls the constructor.
 * create is a static shorthand for the constructor, and newInstance can be called directly when
 * the three values are already at hand.
 */
package app.di.factories;

import javax.inject.Provider;

import dagger.internal.Factory;

import app.network.api.AlvaniaApi;

import social.tsu.android.TsuApplication;

import app.feed.nav.DualFlowProvider;

/**
 * Nothing is cached: every get() builds a new AlvaniaViewModel.
 */
public final class ServiceFactory implements Factory<AlvaniaViewModel> {
    /**
     * Providers are stored unresolved; each get() asks them again, so their own scoping decides
     * whether dependencies are shared between view models.
     */
    private final Provider<TsuApplication> applicationProvider;

    private final Provider<DualFlowProvider> dualFlowProviderProvider;

    private final Provider<AlvaniaApi> alvaniaApiProvider;

    public ServiceFactory(Provider<TsuApplication> applicationProvider, Provider<DualFlowProvider> dualFlowProviderProvider, Provider<AlvaniaApi> alvaniaApiProvider) {
        this.applicationProvider = applicationProvider;
        this.dualFlowProviderProvider = dualFlowProviderProvider;
        this.alvaniaApiProvider = alvaniaApiProvider;
    }

    public static ServiceFactory create(Provider<TsuApplication> applicationProvider, Provider<DualFlowProvider> dualFlowProviderProvider, Provider<AlvaniaApi> alvaniaApiProvider) {
        return new ServiceFactory(applicationProvider, dualFlowProviderProvider, alvaniaApiProvider);
    }

    public static AlvaniaViewModel newInstance(TsuApplication application, DualFlowProvider dualFlowManager, AlvaniaApi alvaniaApi) {
        return new AlvaniaViewModel(application, dualFlowManager, alvaniaApi);
    }

    @Override
    public AlvaniaViewModel get() {
        return newInstance(applicationProvider.get(), dualFlowProviderProvider.get(), alvaniaApiProvider.get());
    }
}
