/*
 * Injects a SupportUserViewModel into a SharesListFragment's viewModel field, taking it from a
 * Provider that is held from construction onward.
 */
package share.navigation.args;

import dagger.MembersInjector;

import javax.inject.Provider;

import social.tsu.android.ui.new_post.shares.SharesListFragment;

public final class SharesListFragmentInjector implements MembersInjector<SharesListFragment> {
  private final Provider<SupportUserViewModel> delegateProvider;

  public SharesListFragmentInjector(Provider<SupportUserViewModel> delegateProvider) {
    this.delegateProvider = delegateProvider;
  }

  public static MembersInjector<SharesListFragment> create(Provider<SupportUserViewModel> delegateProvider) {
    return new SharesListFragmentInjector(delegateProvider);
  }

  @Override
  public void injectMembers(SharesListFragment instance) {
    // The provider is asked for a value on every injection, so whether repeated injections share
    // one view model depends on that provider.
    injectDelegate(instance, delegateProvider.get());
  }

  public static void injectDelegate(SharesListFragment instance, SupportUserViewModel delegate) {
    instance.viewModel = delegate;
  }
}
