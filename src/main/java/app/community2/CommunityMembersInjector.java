/*
 * Holds a static helper that stores a given CommunityMembersViewModel in a
 * CommunityMembersFragment's viewModel field, replacing any earlier value.
 */
package app.community2;

import community.admin.CommunityMembersViewModel;

import dagger.MembersInjector;

import social.tsu.android.ui.community.members.CommunityMembersFragment;

public abstract class CommunityMembersInjector implements MembersInjector<CommunityMembersFragment> {
  public static void injectDelegate(CommunityMembersFragment instance, CommunityMembersViewModel delegate) {
    instance.viewModel = delegate;
  }
}
