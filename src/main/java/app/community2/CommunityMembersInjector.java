package app.community2;

import community.admin.CommunityMembersViewModel;

import hk.a_2;

import social.tsu.android.ui.community.members.CommunityMembersFragment;

public final class CommunityMembersInjector implements a_2<CommunityMembersFragment> {
  /**
   * Stores the given view model in the fragment's delegate field as passed, null included.
   */
  public static void injectDelegate(CommunityMembersFragment instance, CommunityMembersViewModel delegate) {
    instance.delegate = delegate;
  }
}
