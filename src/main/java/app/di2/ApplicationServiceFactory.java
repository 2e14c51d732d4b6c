package app.di2;

import android.app.Application;
import app.displaycase.MembershipRepository;
import app.feed.nav.DualFlowProvider;
import app.network.api.CommunityApi;
import app.network.api.MembershipApi;
import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies a MembershipRepository from ContactDaoImpl.provideMembershipRepository with an
 * Application, CommunityApi, MembershipApi and DualFlowProvider.
 */
public final class ApplicationServiceFactory implements Factory<MembershipRepository> {
  private final ContactDaoImpl module;

  private final Provider<Application> applicationProvider;

  private final Provider<CommunityApi> clientProvider;

  private final Provider<MembershipApi> tokenStoreProvider;

  private final Provider<DualFlowProvider> loggerProvider;

  /**
   * Stores the four providers without resolving them, so building this factory cannot fail on a
   * dependency; such failures surface in get().
   */
  public ApplicationServiceFactory(ContactDaoImpl module,
      Provider<Application> applicationProvider, Provider<CommunityApi> clientProvider,
      Provider<MembershipApi> tokenStoreProvider,
      Provider<DualFlowProvider> loggerProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.clientProvider = clientProvider;
    this.tokenStoreProvider = tokenStoreProvider;
    this.loggerProvider = loggerProvider;
  }

  public static ApplicationServiceFactory create(ContactDaoImpl module,
      Provider<Application> applicationProvider, Provider<CommunityApi> clientProvider,
      Provider<MembershipApi> tokenStoreProvider, Provider<DualFlowProvider> loggerProvider) {
    return new ApplicationServiceFactory(module, applicationProvider, clientProvider, tokenStoreProvider, loggerProvider);
  }

  /**
   * Static form for callers holding resolved values; the module result goes through checkNotNull
   * before return.
   */
  public static MembershipRepository provide(ContactDaoImpl instance, Application application,
      CommunityApi client, MembershipApi tokenStore, DualFlowProvider logger) {
    return Preconditions.checkNotNull(instance.provideMembershipRepository(application, client, tokenStore, logger));
  }

  @Override
  public MembershipRepository get() {
    return provide(module, applicationProvider.get(), clientProvider.get(), tokenStoreProvider.get(), loggerProvider.get());
  }
}
