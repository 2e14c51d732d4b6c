/*
 * Binds the search screen, whose root is a SwipeRefreshLayout. inflate creates the tree
 * unattached, adds it to the parent on request, and then calls bind. bind checks every required
 * child by id in order, and the first absent one ends it with a NullPointerException naming that
 * id. When all are present, it builds the binding, which exposes the query field, result and
 * discovery lists, tabs, pager, progress bar and empty-state text as public fields, with the root
 * available through getRoot.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import social.tsu.android.R;

public final class SearchBinding implements ViewBinding {
  @NonNull
  private final SwipeRefreshLayout rootLayout;

  @NonNull
  public final RecyclerView discoveryFeedRecycler;

  /**
   * This is the same object as the root, because bind fills it by casting rootView rather than by
   * a lookup.
   */
  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextInputEditText searchQuery;

  @NonNull
  public final TextView searchQueryCancel;

  @NonNull
  public final TextInputLayout searchQueryLayout;

  @NonNull
  public final RecyclerView searchResults;

  /**
   * Filled from the view with id tvNoDataMain. Several field names differ from their ids, as
   * tabLayout comes from tab_layout_search and viewPager from viewPagerSearch, so search by id
   * when editing the layout.
   */
  @NonNull
  public final TextView noDataText;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Argument order must match the call in bind. Neighbouring parameters share types such as
   * TextView and RecyclerView, so a swap would compile and bind the wrong view.
   */
  private SearchBinding(@NonNull SwipeRefreshLayout rootLayout,
      @NonNull ConstraintLayout discoveryFeedLayout,
      @NonNull RecyclerView discoveryFeedRecycler, @NonNull SwipeRefreshLayout refreshLayout,
      @NonNull TextView hashtagsLabel, @NonNull RecyclerView popularHashtagsRecycler,
      @NonNull ProgressBar progressBar, @NonNull TextInputEditText searchQuery,
      @NonNull TextView searchQueryCancel, @NonNull TextInputLayout searchQueryLayout,
      @NonNull RecyclerView searchResults, @NonNull TabLayout tabLayout,
      @NonNull TextView tvNoDataMain, @NonNull ViewPager2 viewPager) {
    this.rootLayout = rootLayout;
    this.discoveryFeedRecycler = discoveryFeedRecycler;
    this.refreshLayout = refreshLayout;
    this.progressBar = progressBar;
    this.searchQuery = searchQuery;
    this.searchQueryCancel = searchQueryCancel;
    this.searchQueryLayout = searchQueryLayout;
    this.searchResults = searchResults;
    this.noDataText = tvNoDataMain;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static SearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false gives root the parent's layout params without adding it.
    // The add below happens only when attachToParent is true.
    View root = inflater.inflate(R.layout.search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchBinding bind(@NonNull View rootView) {
    int id;
    // Each break skips the return and reaches the throw, with id still holding the failing id. For
    // example, if viewPagerSearch is absent, the earlier 11 views are found and discarded, and the
    // message ends with :id/viewPagerSearch.
    missingId: {
      id = R.id.discovery_feed_layout;
      ConstraintLayout discoveryFeedLayout = ViewBindings.findChildViewById(rootView, id);
      if (discoveryFeedLayout == null) {
        break missingId;
      }

      id = R.id.discovery_feed_recycler;
      RecyclerView discoveryFeedRecycler = ViewBindings.findChildViewById(rootView, id);
      if (discoveryFeedRecycler == null) {
        break missingId;
      }

      // A cast, not a lookup: a root of any other class throws ClassCastException here. id is
      // untouched, so a later failure still reports its own id.
      SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) rootView;

      id = R.id.hashtags_label;
      TextView hashtagsLabel = ViewBindings.findChildViewById(rootView, id);
      if (hashtagsLabel == null) {
        break missingId;
      }

      id = R.id.popular_hashtags_recycler;
      RecyclerView popularHashtagsRecycler = ViewBindings.findChildViewById(rootView, id);
      if (popularHashtagsRecycler == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.search_query;
      TextInputEditText searchQuery = ViewBindings.findChildViewById(rootView, id);
      if (searchQuery == null) {
        break missingId;
      }

      id = R.id.search_query_cancel;
      TextView searchQueryCancel = ViewBindings.findChildViewById(rootView, id);
      if (searchQueryCancel == null) {
        break missingId;
      }

      id = R.id.search_query_layout;
      TextInputLayout searchQueryLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchQueryLayout == null) {
        break missingId;
      }

      id = R.id.search_results;
      RecyclerView searchResults = ViewBindings.findChildViewById(rootView, id);
      if (searchResults == null) {
        break missingId;
      }

      id = R.id.tab_layout_search;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.tvNoDataMain;
      TextView tvNoDataMain = ViewBindings.findChildViewById(rootView, id);
      if (tvNoDataMain == null) {
        break missingId;
      }

      id = R.id.viewPagerSearch;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. rootView fills both the root and refreshLayout.
      return new SearchBinding((SwipeRefreshLayout) rootView, discoveryFeedLayout,
          discoveryFeedRecycler, refreshLayout, hashtagsLabel, popularHashtagsRecycler,
          progressBar, searchQuery, searchQueryCancel, searchQueryLayout, searchResults, tabLayout, tvNoDataMain, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
