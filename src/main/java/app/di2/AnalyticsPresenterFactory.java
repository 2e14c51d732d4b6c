/*
 * Produces a CommunityRepository on demand by calling ContactDaoImpl.provideCommunityRepository.
 * get() pulls a MembershipRepository, an AnalyticsHelper and a CommunityMemberPresenter from their
 * providers in that order. It hands them, with the stored module, to the static provide. Callers
 * that already hold those inputs can call provide directly. Nothing is cached here, so every get()
 * makes a fresh module call.
 */
package app.di2;

import app.di.module.CommunityRepository;
import app.displaycase.CommunityMemberPresenter;
import app.displaycase.MembershipRepository;
import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import social.tsu.android.helper.AnalyticsHelper;

public final class AnalyticsPresenterFactory implements Factory<CommunityRepository> {
  /**
   * Module whose method builds the result; it is set once in the constructor and reused by every
   * get() call.
   */
  private final ContactDaoImpl module;

  private final Provider<MembershipRepository> membershipRepositoryProvider;

  private final Provider<AnalyticsHelper> analyticsHelperProvider;

  private final Provider<CommunityMemberPresenter> communityMemberPresenterProvider;

  public AnalyticsPresenterFactory(ContactDaoImpl module,
      Provider<MembershipRepository> membershipRepositoryProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<CommunityMemberPresenter> communityMemberPresenterProvider) {
    this.module = module;
    this.membershipRepositoryProvider = membershipRepositoryProvider;
    this.analyticsHelperProvider = analyticsHelperProvider;
    this.communityMemberPresenterProvider = communityMemberPresenterProvider;
  }

  public static AnalyticsPresenterFactory create(ContactDaoImpl module,
      Provider<MembershipRepository> membershipRepositoryProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<CommunityMemberPresenter> communityMemberPresenterProvider) {
    return new AnalyticsPresenterFactory(module, membershipRepositoryProvider, analyticsHelperProvider, communityMemberPresenterProvider);
  }

  /**
   * checkNotNull throws NullPointerException when the module method returns null, so get() never
   * hands out a null repository.
   */
  public static CommunityRepository provide(ContactDaoImpl instance,
      MembershipRepository membershipRepository, AnalyticsHelper analyticsHelper,
      CommunityMemberPresenter communityMemberPresenter) {
    return Preconditions.checkNotNull(instance.provideCommunityRepository(membershipRepository, analyticsHelper, communityMemberPresenter));
  }

  @Override
  public CommunityRepository get() {
    return provide(module, membershipRepositoryProvider.get(), analyticsHelperProvider.get(), communityMemberPresenterProvider.get());
  }
}
