package app.di.factories;

import bt.a_2;

import jk.d_2;

import app.network.api.AlvaniaApi;

import social.tsu.android.TsuApplication;

import app.feed.nav.DualFlowProvider;

/**
 * Nothing is cached: every get() builds a new AlvaniaViewModel.
 */
public final class ServiceFactory implements d_2<AlvaniaViewModel> {
    private final a_2<TsuApplication> applicationProvider;

    private final a_2<DualFlowProvider> dualFlowProviderProvider;

    private final a_2<AlvaniaApi> alvaniaApiProvider;

    public ServiceFactory(a_2<TsuApplication> applicationProvider, a_2<DualFlowProvider> dualFlowProviderProvider, a_2<AlvaniaApi> alvaniaApiProvider) {
        this.applicationProvider = applicationProvider;
        this.dualFlowProviderProvider = dualFlowProviderProvider;
        this.alvaniaApiProvider = alvaniaApiProvider;
    }

    public static ServiceFactory create(a_2<TsuApplication> applicationProvider, a_2<DualFlowProvider> dualFlowProviderProvider, a_2<AlvaniaApi> alvaniaApiProvider) {
        return new ServiceFactory(applicationProvider, dualFlowProviderProvider, alvaniaApiProvider);
    }

    /**
     * Static, so callers that already hold the dependencies can build one without providers.
     */
    public static AlvaniaViewModel newInstance(TsuApplication application, DualFlowProvider dualFlowManager, AlvaniaApi alvaniaApi) {
        return new AlvaniaViewModel(application, dualFlowManager, alvaniaApi);
    }

    @Override
    public AlvaniaViewModel get() {
        // Each provider is queried again on every call, so sharing depends on the providers' own
        // scoping.
        return newInstance(applicationProvider.get(), dualFlowProviderProvider.get(), alvaniaApiProvider.get());
    }
}
