/*
 * Supplies RecentContactsLoader through RecentContactsModule.recentContactsLoader, from an
 * Application, a MessagesApi and a DualFlowProvider resolved from providers every time get runs.
 */
package app.di2;

import android.app.Application;

import app.network.api.MessagesApi;
import app.displaycase.RecentContactsLoader;
import dagger.internal.Preconditions;
import dagger.internal.Factory;
import app.feed.nav.DualFlowProvider;
import javax.inject.Provider;

public final class RecentContactsLoaderFactory implements Factory<RecentContactsLoader> {
  /**
   * Unlike the other factories here, it holds a RecentContactsModule, whose recentContactsLoader
   * method builds each loader.
   */
  private final RecentContactsModule module;

  private final Provider<Application> applicationProvider;

  private final Provider<MessagesApi> messagesApiProvider;

  /**
   * A Provider of DualFlowProvider; get calls it to obtain the DualFlowProvider instance.
   */
  private final Provider<DualFlowProvider> dualFlowProvider;

  public RecentContactsLoaderFactory(RecentContactsModule module, Provider<Application> applicationProvider,
      Provider<MessagesApi> messagesApiProvider, Provider<DualFlowProvider> dualFlowProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.messagesApiProvider = messagesApiProvider;
    this.dualFlowProvider = dualFlowProvider;
  }

  /**
   * Static equivalent of the constructor; the three providers are stored unresolved.
   */
  public static RecentContactsLoaderFactory create(RecentContactsModule module, Provider<Application> applicationProvider,
      Provider<MessagesApi> messagesApiProvider, Provider<DualFlowProvider> dualFlowProvider) {
    return new RecentContactsLoaderFactory(module, applicationProvider, messagesApiProvider, dualFlowProvider);
  }

  public static RecentContactsLoader provideRecentContactsLoader(RecentContactsModule instance, Application application,
      MessagesApi messagesApi, DualFlowProvider dualFlow) {
    // A null loader from the module makes checkNotNull throw NullPointerException.
    return Preconditions.checkNotNull(instance.recentContactsLoader(application, messagesApi, dualFlow));
  }

  @Override
  public RecentContactsLoader get() {
    // Resolution order is Application, MessagesApi, then DualFlowProvider, left to right.
    return provideRecentContactsLoader(module, applicationProvider.get(), messagesApiProvider.get(), dualFlowProvider.get());
  }
}
