/*
 * Dagger factory that builds a ContactRepository from the Application its provider supplies; get()
 * fetches that Application and hands it to the static newInstance, so each call yields a new
 * repository.
 */
package app.ui;

import android.app.Application;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class AppFactory implements Factory<ContactRepository> {
    private final Provider<Application> applicationProvider;

    public AppFactory(Provider<Application> provider) {
        this.applicationProvider = provider;
    }

    public static AppFactory create(Provider<Application> provider) {
        return new AppFactory(provider);
    }

    public static ContactRepository newInstance(Application application) {
        return new ContactRepository(application);
    }

    @Override
    public ContactRepository get() {
        return newInstance(this.applicationProvider.get());
    }
}
