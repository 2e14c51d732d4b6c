package share.navigation.args;

import dagger.MembersInjector;

import social.tsu.android.ui.new_post.shares.SharesListFragment;

public final class SharesListFragmentInjector implements MembersInjector<SharesListFragment> {
  /**
   * Stores the support user view model in the fragment's delegate field.
   */
  public static void injectDelegate(SharesListFragment instance, SupportUserViewModel delegate) {
    instance.delegate = delegate;
  }
}
