/*
 * Dagger factory for PromotionsViewModel that keeps four providers. On each get() it pulls one
 * value from every provider and passes them to the view model constructor through newInstance.
 * Constructor parameters arrive in the order application object, DualFlowProvider, PromotionsApi,
 * PromotionsDao, and get() reads the providers in that same order.
 */
package app.ui;

import app.network.api.PromotionsApi;
import dagger.internal.Factory;
import app.feed3.PromotionsDao;
import app.feed.nav.DualFlowProvider;
import javax.inject.Provider;
import social.tsu.android.TsuApplication;

public final class InviteContactsFactory implements Factory<PromotionsViewModel> {
    private final Provider<TsuApplication> appProvider;
    private final Provider<DualFlowProvider> cacheProvider;
    /**
     * Holds the PromotionsDao provider, which the constructor receives as its fourth argument.
     */
    private final Provider<PromotionsDao> configProvider;
    /**
     * Holds the PromotionsApi provider, which the constructor receives as its third argument.
     */
    private final Provider<PromotionsApi> userProvider;

    public InviteContactsFactory(Provider<TsuApplication> provider, Provider<DualFlowProvider> provider2, Provider<PromotionsApi> provider3, Provider<PromotionsDao> provider4) {
        this.appProvider = provider;
        this.cacheProvider = provider2;
        this.userProvider = provider3;
        this.configProvider = provider4;
    }

    /**
     * Static entry point equivalent to the constructor, taking the providers in the same order.
     */
    public static InviteContactsFactory create(Provider<TsuApplication> provider, Provider<DualFlowProvider> provider2, Provider<PromotionsApi> provider3, Provider<PromotionsDao> provider4) {
        return new InviteContactsFactory(provider, provider2, provider3, provider4);
    }

    public static PromotionsViewModel newInstance(TsuApplication tsuApplication, DualFlowProvider dualFlowProvider, PromotionsApi promotionsApi, PromotionsDao promotionsDao) {
        return new PromotionsViewModel(tsuApplication, dualFlowProvider, promotionsApi, promotionsDao);
    }

    @Override
    public PromotionsViewModel get() {
        return newInstance(this.appProvider.get(), this.cacheProvider.get(), this.userProvider.get(), this.configProvider.get());
    }
}
