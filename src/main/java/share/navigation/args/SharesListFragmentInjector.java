package share.navigation.args;

import hk.a_2;

import social.tsu.android.ui.new_post.shares.SharesListFragment;

public final class SharesListFragmentInjector implements a_2<SharesListFragment> {
  /**
   * Stores the support user view model in the fragment's delegate field.
   */
  public static void injectDelegate(SharesListFragment instance, SupportUserViewModel delegate) {
    instance.delegate = delegate;
  }
}
