package app.di;

import android.app.Application;
import app.displaycase.FamilyFragment;
import app.feed.nav.DualFlowProvider;
import app.network.api.FriendsApi;
import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies FamilyFragment from ServiceModule.provideFamilyFragment, which takes the Application, a
 * FriendsApi and a DualFlowProvider.
 */
public final class ProvideUploadManagerFactory implements Factory<FamilyFragment> {
    private final ServiceModule module;
    private final Provider<Application> application;
    private final Provider<FriendsApi> uploadApi;
    private final Provider<DualFlowProvider> eventBus;

    public ProvideUploadManagerFactory(ServiceModule module, Provider<Application> application,
                                       Provider<FriendsApi> uploadApi, Provider<DualFlowProvider> eventBus) {
        this.module = module;
        this.application = application;
        this.uploadApi = uploadApi;
        this.eventBus = eventBus;
    }

    public static ProvideUploadManagerFactory create(ServiceModule module, Provider<Application> application, Provider<FriendsApi> uploadApi, Provider<DualFlowProvider> eventBus) {
        return new ProvideUploadManagerFactory(module, application,
                uploadApi, eventBus);
    }

    /**
     * Keep the argument order Application, FriendsApi, DualFlowProvider to match
     * provideFamilyFragment.
     */
    public static FamilyFragment provide(ServiceModule module, Application application, FriendsApi uploadApi, DualFlowProvider eventBus) {
        return Preconditions.checkNotNull(module.provideFamilyFragment(application, uploadApi,
                eventBus));
    }

    @Override
    public FamilyFragment get() {
        // All three providers are resolved afresh on each call, and provideFamilyFragment is
        // invoked again every time.
        return provide(module, application.get(), uploadApi.get(), eventBus.get());
    }
}
