/*
 * Supplies a FamilyFragment from ServiceModule.provideFamilyFragment, which needs an Application,
 * a FriendsApi and a DualFlowProvider. get() resolves the three providers in that order, because
 * Java evaluates arguments left to right. It then hands them to the static provide, which throws
 * NullPointerException if the module returns null. Neither the result nor any resolved input is
 * stored.
 */
package app.di;

import android.app.Application;
import app.displaycase.FamilyFragment;
import app.feed.nav.DualFlowProvider;
import app.network.api.FriendsApi;
import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvideUploadManagerFactory implements Factory<FamilyFragment> {
    private final ServiceModule module;
    private final Provider<Application> application;
    private final Provider<FriendsApi> friendsApi;
    /**
     * ProvideUserRepositoryFactory and ProvideEventBusFactory in this package produce the
     * FriendsApi and DualFlowProvider types held here.
     */
    private final Provider<DualFlowProvider> dualFlowProvider;

    public ProvideUploadManagerFactory(ServiceModule module, Provider<Application> application,
                                       Provider<FriendsApi> friendsApi, Provider<DualFlowProvider> dualFlowProvider) {
        this.module = module;
        this.application = application;
        this.friendsApi = friendsApi;
        this.dualFlowProvider = dualFlowProvider;
    }

    public static ProvideUploadManagerFactory create(ServiceModule module, Provider<Application> application, Provider<FriendsApi> friendsApi, Provider<DualFlowProvider> dualFlowProvider) {
        return new ProvideUploadManagerFactory(module, application,
                friendsApi, dualFlowProvider);
    }

    public static FamilyFragment provide(ServiceModule module, Application application, FriendsApi friendsApi, DualFlowProvider dualFlowProvider) {
        return Preconditions.checkNotNull(module.provideFamilyFragment(application, friendsApi,
                dualFlowProvider));
    }

    @Override
    public FamilyFragment get() {
        // If an earlier provider throws, the later ones are never resolved and the module is not
        // called.
        return provide(module, application.get(), friendsApi.get(), dualFlowProvider.get());
    }
}
