/*
 * Builds LiveStreamViewModel instances for the dependency-injection graph from four Providers. The
 * stream repository goes through the constructor, and the other three values are written into
 * fields afterwards through StreamPresenter_MembersInjector. A view model is complete only once
 * get() returns.
 */
package app.livestream;

import app.di.module.StreamRepository;

import app.feed.nav.DualFlowProvider;

import app.network.api.LiveStreamApi;

import javax.inject.Provider;

import dagger.internal.Factory;

import social.tsu.android.helper.AnalyticsHelper;

/**
 * Builds a new LiveStreamViewModel on each get(). It calls get() on every field once per call.
 */
public final class LivestreamPresenterFactory implements Factory<LiveStreamViewModel> {
    private final Provider<AnalyticsHelper> analyticsHelperProvider;
    private final Provider<DualFlowProvider> preferencesProvider;
    private final Provider<LiveStreamApi> userRepositoryProvider;
    private final Provider<StreamRepository> streamRepositoryProvider;

    public LivestreamPresenterFactory(Provider<StreamRepository> streamRepositoryProvider, Provider<LiveStreamApi> userRepositoryProvider, Provider<DualFlowProvider> preferencesProvider, Provider<AnalyticsHelper> analyticsHelperProvider) {
        this.streamRepositoryProvider = streamRepositoryProvider;
        this.userRepositoryProvider = userRepositoryProvider;
        this.preferencesProvider = preferencesProvider;
        this.analyticsHelperProvider = analyticsHelperProvider;
    }

    /**
     * Takes its parameters in the constructor's order: stream repository, live-stream API,
     * DualFlowProvider, analytics helper.
     */
    public static LivestreamPresenterFactory create(Provider<StreamRepository> streamRepositoryProvider, Provider<LiveStreamApi> userRepositoryProvider, Provider<DualFlowProvider> preferencesProvider, Provider<AnalyticsHelper> analyticsHelperProvider) {
        return new LivestreamPresenterFactory(streamRepositoryProvider, userRepositoryProvider, preferencesProvider, analyticsHelperProvider);
    }

    /**
     * Passes only the stream repository, leaving the API, DualFlowProvider and analytics fields
     * unset.
     */
    public static LiveStreamViewModel newInstance(StreamRepository streamRepository) {
        return new LiveStreamViewModel(streamRepository);
    }

    @Override
    public LiveStreamViewModel get() {
        // The constructor runs first, then the field writes. The injector's names differ from its
        // targets: injectUserRepository sets liveStreamingApi and injectPreferences sets
        // schedulers.
        LiveStreamViewModel streamPresenterNewInstance = newInstance(this.streamRepositoryProvider.get());
        StreamPresenter_MembersInjector.injectUserRepository(streamPresenterNewInstance, this.userRepositoryProvider.get());
        StreamPresenter_MembersInjector.injectPreferences(streamPresenterNewInstance, this.preferencesProvider.get());
        StreamPresenter_MembersInjector.injectAnalyticsHelper(streamPresenterNewInstance, this.analyticsHelperProvider.get());
        return streamPresenterNewInstance;
    }
}
