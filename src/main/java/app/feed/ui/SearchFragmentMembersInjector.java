/*
 * Static helpers that set a SearchFragment's analytics helper, user service and search API fields
 * directly, one field per method. The abstract class holds no state of its own.
 */
package app.feed.ui;

import social.tsu.android.helper.AnalyticsHelper;
import social.tsu.android.ui.search.SearchFragment;

import app.feed.nav.DualFlowProvider;
import app.feed.nav.SearchApi;

import dagger.MembersInjector;

public abstract class SearchFragmentMembersInjector implements MembersInjector<SearchFragment> {
  public static void injectAnalyticsHelper(SearchFragment instance, AnalyticsHelper analyticsHelper) {
    instance.analyticsHelper = analyticsHelper;
  }

  public static void injectUserService(SearchFragment instance, DualFlowProvider userService) {
    instance.userService = userService;
  }

  public static void injectOtherService(SearchFragment instance, SearchApi otherService) {
    // The otherService argument is stored in the searchApi field.
    instance.searchApi = otherService;
  }
}
