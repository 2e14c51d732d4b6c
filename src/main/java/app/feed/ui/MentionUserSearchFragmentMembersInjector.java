/*
 * Static helpers that assign dependencies straight onto a MentionUserSearchFragment's fields, one
 * field per method. The abstract class holds no state.
 */
package app.feed.ui;

import social.tsu.android.ui.search.MentionUserSearchFragment;

import app.feed.nav.DualFlowProvider;
import app.feed.nav.SearchApi;

import dagger.MembersInjector;

public abstract class MentionUserSearchFragmentMembersInjector implements MembersInjector<MentionUserSearchFragment> {
  public static void injectUserService(MentionUserSearchFragment instance,
      DualFlowProvider userService) {
    instance.userService = userService;
  }

  public static void injectOtherService(MentionUserSearchFragment instance, SearchApi otherService) {
    // The otherService parameter is stored in the searchApi field.
    instance.searchApi = otherService;
  }
}
