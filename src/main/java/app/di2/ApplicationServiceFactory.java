/*
 * Builds a MembershipRepository by calling ContactDaoImpl.provideMembershipRepository with an
 * Application, a CommunityApi, a MembershipApi and a DualFlowProvider. get() resolves the four
 * providers left to right and forwards them, with the held module, to the static provide, which
 * checks the result for null. No value is kept between calls, so each get() asks the module for a
 * new result.
 */
package app.di2;

import android.app.Application;
import app.displaycase.MembershipRepository;
import app.feed.nav.DualFlowProvider;
import app.network.api.CommunityApi;
import app.network.api.MembershipApi;
import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationServiceFactory implements Factory<MembershipRepository> {
  private final ContactDaoImpl module;

  private final Provider<Application> applicationProvider;

  private final Provider<CommunityApi> communityApiProvider;

  private final Provider<MembershipApi> membershipApiProvider;

  /**
   * Supplies the DualFlowProvider that fills the module method's last parameter.
   */
  private final Provider<DualFlowProvider> schedulersProvider;

  public ApplicationServiceFactory(ContactDaoImpl module,
      Provider<Application> applicationProvider, Provider<CommunityApi> communityApiProvider,
      Provider<MembershipApi> membershipApiProvider,
      Provider<DualFlowProvider> schedulersProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.communityApiProvider = communityApiProvider;
    this.membershipApiProvider = membershipApiProvider;
    this.schedulersProvider = schedulersProvider;
  }

  public static ApplicationServiceFactory create(ContactDaoImpl module,
      Provider<Application> applicationProvider, Provider<CommunityApi> communityApiProvider,
      Provider<MembershipApi> membershipApiProvider, Provider<DualFlowProvider> schedulersProvider) {
    return new ApplicationServiceFactory(module, applicationProvider, communityApiProvider, membershipApiProvider, schedulersProvider);
  }

  /**
   * Argument order must match provideMembershipRepository. A null return raises
   * NullPointerException from checkNotNull instead of reaching the caller.
   */
  public static MembershipRepository provide(ContactDaoImpl instance, Application application,
      CommunityApi communityApi, MembershipApi membershipApi, DualFlowProvider schedulers) {
    return Preconditions.checkNotNull(instance.provideMembershipRepository(application, communityApi, membershipApi, schedulers));
  }

  @Override
  public MembershipRepository get() {
    return provide(module, applicationProvider.get(), communityApiProvider.get(), membershipApiProvider.get(), schedulersProvider.get());
  }
}
