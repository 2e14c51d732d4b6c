/*
 * Builds UserFriendsViewModel instances. The factory keeps seven providers. get() draws six of
 * them for the constructor through newInstance, then draws the seventh and sets it on the new
 * instance with UserFriendsViewModel_MembersInjector.injectTracker. create is a static wrapper
 * around the constructor.
 */
package friends;

import app.di.module.FeedRepository;
import app.displaycase.FamilyFragment;
import app.displaycase.SharedPrefManager;
import app.feed.nav.DualFlowProvider;
import app.feed3.NotificationDao;
import app.network.api.UserApi;

import dagger.internal.Factory;

import javax.inject.Provider;

import social.tsu.android.TsuApplication;

public final class UserFriendsViewModel_Factory implements Factory<UserFriendsViewModel> {
    private final Provider<TsuApplication> application;

    private final Provider<UserApi> userRepositoryProvider;

    private final Provider<FamilyFragment> preferencesProvider;

    private final Provider<FeedRepository> analyticsProvider;

    private final Provider<SharedPrefManager> featureFlagsProvider;

    private final Provider<DualFlowProvider> dispatchersProvider;

    /**
     * Not passed to the view-model constructor. It is used only after construction, for field
     * injection.
     */
    private final Provider<NotificationDao> trackerProvider;

    public UserFriendsViewModel_Factory(Provider<TsuApplication> application,
            Provider<UserApi> userRepositoryProvider,
            Provider<FamilyFragment> preferencesProvider,
            Provider<FeedRepository> analyticsProvider,
            Provider<SharedPrefManager> featureFlagsProvider,
            Provider<DualFlowProvider> dispatchersProvider,
            Provider<NotificationDao> trackerProvider) {
        this.application = application;
        this.userRepositoryProvider = userRepositoryProvider;
        this.preferencesProvider = preferencesProvider;
        this.analyticsProvider = analyticsProvider;
        this.featureFlagsProvider = featureFlagsProvider;
        this.dispatchersProvider = dispatchersProvider;
        this.trackerProvider = trackerProvider;
    }

    @Override
    public UserFriendsViewModel get() {
        // Every get() asks each provider again and constructs a new view model. Whether the
        // dependencies are shared between instances depends on how the providers are bound.
        UserFriendsViewModel instance = newInstance(application.get(), userRepositoryProvider.get(), preferencesProvider.get(), analyticsProvider.get(), featureFlagsProvider.get(), dispatchersProvider.get());
        // The tracker field is set only after the constructor returns, so it is still unset while
        // the constructor runs.
        UserFriendsViewModel_MembersInjector.injectTracker(instance, trackerProvider.get());
        return instance;
    }

    public static UserFriendsViewModel_Factory create(Provider<TsuApplication> application,
            Provider<UserApi> userRepositoryProvider,
            Provider<FamilyFragment> preferencesProvider,
            Provider<FeedRepository> analyticsProvider,
            Provider<SharedPrefManager> featureFlagsProvider,
            Provider<DualFlowProvider> dispatchersProvider,
            Provider<NotificationDao> trackerProvider) {
        return new UserFriendsViewModel_Factory(application, userRepositoryProvider, preferencesProvider, analyticsProvider, featureFlagsProvider, dispatchersProvider, trackerProvider);
    }

    /**
     * Builds the view model without setting its tracker field. A caller using this directly must
     * set that field itself, for example through injectTracker.
     */
    public static UserFriendsViewModel newInstance(TsuApplication application,
            UserApi userRepository, FamilyFragment preferences, FeedRepository analytics,
            SharedPrefManager featureFlags, DualFlowProvider dispatchers) {
        return new UserFriendsViewModel(application, userRepository, preferences, analytics, featureFlags, dispatchers);
    }
}
