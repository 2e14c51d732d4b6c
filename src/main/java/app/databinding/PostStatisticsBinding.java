/*
 * Binds the post statistics screen, whose root is a SwipeRefreshLayout. inflate creates the tree
 * unattached, adds it to the parent on request, and passes it to bind. bind looks up each required
 * child in a fixed order and stops at the first absent id, throwing with that id's resource name.
 * Only when every lookup succeeds does it call the private constructor, which copies the views
 * into public fields. Callers then reach the player, toolbar, statistic text views and overlay
 * through those fields, and the scrolling container through getRoot.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.exoplayer2.ui.PlayerControlView;
import com.google.android.exoplayer2.ui.PlayerView;

import social.tsu.android.R;
import social.tsu.android.ui.view.ExpandableClickableTextView;

public final class PostStatisticsBinding implements ViewBinding {
  @NonNull
  private final SwipeRefreshLayout rootLayout;

  @NonNull
  public final PlayerControlView playerControls;

  @NonNull
  public final PlayerView playerView;

  @NonNull
  public final View statisticsBottom;

  @NonNull
  public final TextView statisticsCommentsValue;

  @NonNull
  public final ExpandableClickableTextView statisticsContent;

  @NonNull
  public final ScrollView statisticsContentScroll;

  @NonNull
  public final AppCompatImageView statisticsImage;

  @NonNull
  public final TextView statisticsLikesValue;

  @NonNull
  public final View statisticsOverlay;

  @NonNull
  public final TextView statisticsPeriod;

  /**
   * This is the same object as the root: bind casts rootView for this field, so refresh calls and
   * getRoot act on one view.
   */
  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final TextView statisticsSharesValue;

  @NonNull
  public final TextView statisticsSupportsValue;

  @NonNull
  public final TextView statisticsViewsValue;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Argument order must match the call in bind. Many parameters share a type, such as TextView and
   * AppCompatImageView, so swapping two would still compile and bind the wrong view.
   */
  private PostStatisticsBinding(@NonNull SwipeRefreshLayout rootLayout,
      @NonNull PlayerControlView playerControls, @NonNull PlayerView playerView,
      @NonNull View statisticsBottom, @NonNull AppCompatImageView statisticsCommentsIcon,
      @NonNull TextView statisticsCommentsValue,
      @NonNull ExpandableClickableTextView statisticsContent,
      @NonNull ScrollView statisticsContentScroll, @NonNull AppCompatImageView statisticsImage,
      @NonNull AppCompatImageView statisticsLikesIcon, @NonNull TextView statisticsLikesValue,
      @NonNull View statisticsOverlay, @NonNull TextView statisticsPeriod,
      @NonNull SwipeRefreshLayout refreshLayout, @NonNull AppCompatImageView statisticsSharesIcon,
      @NonNull TextView statisticsSharesValue,
      @NonNull AppCompatImageView statisticsSupportsIcon, @NonNull TextView statisticsSupportsValue,
      @NonNull AppCompatImageView statisticsViewsIcon, @NonNull TextView statisticsViewsValue,
      @NonNull Toolbar toolbar) {
    this.rootLayout = rootLayout;
    this.playerControls = playerControls;
    this.playerView = playerView;
    this.statisticsBottom = statisticsBottom;
    this.statisticsCommentsValue = statisticsCommentsValue;
    this.statisticsContent = statisticsContent;
    this.statisticsContentScroll = statisticsContentScroll;
    this.statisticsImage = statisticsImage;
    this.statisticsLikesValue = statisticsLikesValue;
    this.statisticsOverlay = statisticsOverlay;
    this.statisticsPeriod = statisticsPeriod;
    this.refreshLayout = refreshLayout;
    this.statisticsSharesValue = statisticsSharesValue;
    this.statisticsSupportsValue = statisticsSupportsValue;
    this.statisticsViewsValue = statisticsViewsValue;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static PostStatisticsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the parent supply layout params without adding root.
    // The view is added afterwards only when attachToParent is true, and bind runs in both cases.
    View root = inflater.inflate(R.layout.fragment_post_statistics, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PostStatisticsBinding bind(@NonNull View rootView) {
    int id;
    // Labelled block: each break jumps past the return to the throw below. Views found before the
    // failure are discarded, and id keeps the id of the lookup that failed.
    missingId: {
      id = R.id.player_controls;
      // findChildViewById returns whatever view type the variable asks for. A view of another
      // class under this id therefore fails with ClassCastException, not the missing-view
      // exception below.
      PlayerControlView playerControls = ViewBindings.findChildViewById(rootView, id);
      if (playerControls == null) {
        break missingId;
      }

      id = R.id.player_view;
      PlayerView playerView = ViewBindings.findChildViewById(rootView, id);
      if (playerView == null) {
        break missingId;
      }

      id = R.id.statistics_bottom;
      View statisticsBottom = ViewBindings.findChildViewById(rootView, id);
      if (statisticsBottom == null) {
        break missingId;
      }

      id = R.id.statistics_comments_icon;
      AppCompatImageView statisticsCommentsIcon = ViewBindings.findChildViewById(rootView, id);
      if (statisticsCommentsIcon == null) {
        break missingId;
      }

      id = R.id.statistics_comments_value;
      TextView statisticsCommentsValue = ViewBindings.findChildViewById(rootView, id);
      if (statisticsCommentsValue == null) {
        break missingId;
      }

      id = R.id.statistics_content;
      ExpandableClickableTextView statisticsContent = ViewBindings.findChildViewById(rootView, id);
      if (statisticsContent == null) {
        break missingId;
      }

      id = R.id.statistics_content_scroll;
      ScrollView statisticsContentScroll = ViewBindings.findChildViewById(rootView, id);
      if (statisticsContentScroll == null) {
        break missingId;
      }

      id = R.id.statistics_image;
      AppCompatImageView statisticsImage = ViewBindings.findChildViewById(rootView, id);
      if (statisticsImage == null) {
        break missingId;
      }

      id = R.id.statistics_likes_icon;
      AppCompatImageView statisticsLikesIcon = ViewBindings.findChildViewById(rootView, id);
      if (statisticsLikesIcon == null) {
        break missingId;
      }

      id = R.id.statistics_likes_value;
      TextView statisticsLikesValue = ViewBindings.findChildViewById(rootView, id);
      if (statisticsLikesValue == null) {
        break missingId;
      }

      id = R.id.statistics_overlay;
      View statisticsOverlay = ViewBindings.findChildViewById(rootView, id);
      if (statisticsOverlay == null) {
        break missingId;
      }

      id = R.id.statistics_period;
      TextView statisticsPeriod = ViewBindings.findChildViewById(rootView, id);
      if (statisticsPeriod == null) {
        break missingId;
      }

      // A cast, not a lookup: the layout's root is itself the refresh layout, and a root of any
      // other class throws ClassCastException here. id is left unchanged, so later failures still
      // report their own ids.
      SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) rootView;

      id = R.id.statistics_shares_icon;
      AppCompatImageView statisticsSharesIcon = ViewBindings.findChildViewById(rootView, id);
      if (statisticsSharesIcon == null) {
        break missingId;
      }

      id = R.id.statistics_shares_value;
      TextView statisticsSharesValue = ViewBindings.findChildViewById(rootView, id);
      if (statisticsSharesValue == null) {
        break missingId;
      }

      id = R.id.statistics_supports_icon;
      AppCompatImageView statisticsSupportsIcon = ViewBindings.findChildViewById(rootView, id);
      if (statisticsSupportsIcon == null) {
        break missingId;
      }

      id = R.id.statistics_supports_value;
      TextView statisticsSupportsValue = ViewBindings.findChildViewById(rootView, id);
      if (statisticsSupportsValue == null) {
        break missingId;
      }

      id = R.id.statistics_views_icon;
      AppCompatImageView statisticsViewsIcon = ViewBindings.findChildViewById(rootView, id);
      if (statisticsViewsIcon == null) {
        break missingId;
      }

      id = R.id.statistics_views_value;
      TextView statisticsViewsValue = ViewBindings.findChildViewById(rootView, id);
      if (statisticsViewsValue == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only after all 19 lookups have found their views. rootView is passed twice, once
      // as the root and once as refreshLayout.
      return new PostStatisticsBinding((SwipeRefreshLayout) rootView, playerControls, playerView,
          statisticsBottom, statisticsCommentsIcon, statisticsCommentsValue, statisticsContent,
          statisticsContentScroll, statisticsImage, statisticsLikesIcon, statisticsLikesValue,
          statisticsOverlay, statisticsPeriod, refreshLayout, statisticsSharesIcon,
          statisticsSharesValue, statisticsSupportsIcon, statisticsSupportsValue,
          statisticsViewsIcon, statisticsViewsValue, toolbar);
    }
    // getResourceName gives the id in package:type/entry form. For example, if the toolbar is
    // absent, the message ends with :id/toolbar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
