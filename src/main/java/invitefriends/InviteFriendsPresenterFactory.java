/*
 * Supplies InviteLinkViewModel instances for dependency injection from four providers:
 * application, dual flow, referral API and analytics helper. get pulls one value from each
 * provider in that order and passes them to newInstance, which calls the view model constructor
 * with the same argument order.
 */
package invitefriends;

import javax.inject.Provider;

import dagger.internal.Factory;

import app.network.api.ReferralApi;

import social.tsu.android.TsuApplication;
import social.tsu.android.helper.AnalyticsHelper;

import app.feed.nav.DualFlowProvider;

public final class InviteFriendsPresenterFactory implements Factory<InviteLinkViewModel> {
  private final Provider<TsuApplication> applicationProvider;

  private final Provider<DualFlowProvider> dualFlowProvider;

  private final Provider<ReferralApi> referralApiProvider;

  private final Provider<AnalyticsHelper> analyticsProvider;

  public InviteFriendsPresenterFactory(Provider<TsuApplication> applicationProvider,
      Provider<DualFlowProvider> dualFlowProvider,
      Provider<ReferralApi> referralApiProvider,
      Provider<AnalyticsHelper> analyticsProvider) {
    this.applicationProvider = applicationProvider;
    this.dualFlowProvider = dualFlowProvider;
    this.referralApiProvider = referralApiProvider;
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public InviteLinkViewModel get() {
    // Nothing is cached, so each call builds a new view model and asks every provider again; what
    // those providers hand back is up to them.
    return newInstance(applicationProvider.get(), dualFlowProvider.get(), referralApiProvider.get(), analyticsProvider.get());
  }

  public static InviteFriendsPresenterFactory create(
      Provider<TsuApplication> applicationProvider,
      Provider<DualFlowProvider> dualFlowProvider,
      Provider<ReferralApi> referralApiProvider,
      Provider<AnalyticsHelper> analyticsProvider) {
    return new InviteFriendsPresenterFactory(applicationProvider, dualFlowProvider, referralApiProvider, analyticsProvider);
  }

  /**
   * Static, so a caller that already holds the four dependencies can build a view model without
   * going through providers.
   */
  public static InviteLinkViewModel newInstance(TsuApplication application,
      DualFlowProvider dualFlow, ReferralApi referralApi, AnalyticsHelper analyticsHelper) {
    return new InviteLinkViewModel(
        application,
        dualFlow,
        referralApi,
        analyticsHelper);
  }
}
