package invitefriends;

import bt.a_2;

import jk.d_2;

import app.network.api.ReferralApi;

import social.tsu.android.TsuApplication;
import social.tsu.android.helper.AnalyticsHelper;

import app.feed.nav.DualFlowProvider;

public final class InviteFriendsPresenterFactory implements d_2<InviteLinkViewModel> {
  private final a_2<TsuApplication> applicationProvider;

  private final a_2<DualFlowProvider> dualFlowProvider;

  private final a_2<ReferralApi> referralApiProvider;

  private final a_2<AnalyticsHelper> analyticsProvider;

  /**
   * Only stores the providers; no dependency is resolved until get() runs.
   */
  public InviteFriendsPresenterFactory(a_2<TsuApplication> applicationProvider,
      a_2<DualFlowProvider> dualFlowProvider,
      a_2<ReferralApi> referralApiProvider,
      a_2<AnalyticsHelper> analyticsProvider) {
    this.applicationProvider = applicationProvider;
    this.dualFlowProvider = dualFlowProvider;
    this.referralApiProvider = referralApiProvider;
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public InviteLinkViewModel get() {
    // Each call pulls a fresh value from all four providers and builds a new InviteLinkViewModel.
    // The argument order must match newInstance.
    return newInstance(applicationProvider.get(), dualFlowProvider.get(), referralApiProvider.get(), analyticsProvider.get());
  }

  public static InviteFriendsPresenterFactory create(
      a_2<TsuApplication> applicationProvider,
      a_2<DualFlowProvider> dualFlowProvider,
      a_2<ReferralApi> referralApiProvider,
      a_2<AnalyticsHelper> analyticsProvider) {
    return new InviteFriendsPresenterFactory(applicationProvider, dualFlowProvider, referralApiProvider, analyticsProvider);
  }

  /**
   * Builds the view model from dependencies the caller already holds, bypassing the providers. The
   * parameter order matches the InviteLinkViewModel constructor.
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
