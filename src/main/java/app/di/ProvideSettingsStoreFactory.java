/*
 * Supplies a FacebookSignIn from ServiceModule.provideFacebookSignIn, which takes no inputs. get()
 * forwards to the static provide, which throws NullPointerException on a null result.
 */
package app.di;

import app.auth.FacebookSignIn;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvideSettingsStoreFactory implements Factory<FacebookSignIn> {
    private final ServiceModule module;

    public ProvideSettingsStoreFactory(ServiceModule module) {
        this.module = module;
    }

    public static ProvideSettingsStoreFactory create(ServiceModule module) {
        return new ProvideSettingsStoreFactory(module);
    }

    public static FacebookSignIn provide(ServiceModule instance) {
        return Preconditions.checkNotNull(instance.provideFacebookSignIn());
    }

    @Override
    public FacebookSignIn get() {
        // SessionRepositoryFactory takes a provider of this type as one of its inputs.
        return provide(module);
    }
}
