package app.livestream;

import app.di.module.StreamRepository;

import app.feed.nav.DualFlowProvider;

import app.network.api.LiveStreamApi;

import bt.a_2;

import jk.d_2;

import social.tsu.android.helper.AnalyticsHelper;

/**
 * Builds a new StreamPresenter on each get(). It calls get() on every field once per call.
 */
public final class LivestreamPresenterFactory implements d_2<StreamPresenter> {
    private final a_2<AnalyticsHelper> analyticsHelperProvider;
    private final a_2<DualFlowProvider> preferencesProvider;
    private final a_2<LiveStreamApi> userRepositoryProvider;
    private final a_2<StreamRepository> streamRepositoryProvider;

    public LivestreamPresenterFactory(a_2<StreamRepository> streamRepositoryProvider, a_2<LiveStreamApi> userRepositoryProvider, a_2<DualFlowProvider> preferencesProvider, a_2<AnalyticsHelper> analyticsHelperProvider) {
        this.streamRepositoryProvider = streamRepositoryProvider;
        this.userRepositoryProvider = userRepositoryProvider;
        this.preferencesProvider = preferencesProvider;
        this.analyticsHelperProvider = analyticsHelperProvider;
    }

    public static LivestreamPresenterFactory create(a_2<StreamRepository> streamRepositoryProvider, a_2<LiveStreamApi> userRepositoryProvider, a_2<DualFlowProvider> preferencesProvider, a_2<AnalyticsHelper> analyticsHelperProvider) {
        return new LivestreamPresenterFactory(streamRepositoryProvider, userRepositoryProvider, preferencesProvider, analyticsHelperProvider);
    }

    /**
     * Only the repository goes through the constructor. The other dependencies are set as fields
     * afterwards.
     */
    public static StreamPresenter newInstance(StreamRepository streamRepository) {
        return new StreamPresenter(streamRepository);
    }

    @Override
    public StreamPresenter get() {
        // The presenter is constructed first, then its fields are filled. Until the three inject
        // calls finish, those fields are unset.
        StreamPresenter streamPresenterNewInstance = newInstance(this.streamRepositoryProvider.get());
        // The provider stored as userRepositoryProvider supplies the LiveStreamApi.
        StreamPresenter_MembersInjector.injectUserRepository(streamPresenterNewInstance, this.userRepositoryProvider.get());
        StreamPresenter_MembersInjector.injectPreferences(streamPresenterNewInstance, this.preferencesProvider.get());
        StreamPresenter_MembersInjector.injectAnalyticsHelper(streamPresenterNewInstance, this.analyticsHelperProvider.get());
        return streamPresenterNewInstance;
    }
}
