/*
 * Holds the views of an overview screen under a coordinator root: a chart, two recycler lists,
 * labels, hints and a divider. inflate creates the layout, and bind resolves all eleven child ids
 * in a fixed order, throwing for the first one absent. The app bar and tap hint must be present
 * for bind to succeed, but the constructor does not keep them as fields.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.mikephil.charting.charts.LineChart;
import com.google.android.material.appbar.AppBarLayout;

import social.tsu.android.R;

public final class OverviewFragmentBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final TextView categoryLabel;

  @NonNull
  public final RecyclerView familyTreeRecycler;

  @NonNull
  public final TextView filterTimeline;

  @NonNull
  public final RecyclerView filtersRecycler;

  @NonNull
  public final LineChart lineChart;

  @NonNull
  public final ImageView metricsArrow;

  @NonNull
  public final TextView metricsHint;

  @NonNull
  public final TextView metricsLabel;

  @NonNull
  public final View overviewDivider;

  /**
   * Receives appbar and tapHint along with the rest but stores neither; only the nine remaining
   * views become fields.
   */
  private OverviewFragmentBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appbar,
      @NonNull TextView categoryLabel, @NonNull RecyclerView familyTreeRecycler,
      @NonNull TextView filterTimeline, @NonNull RecyclerView filtersRecycler,
      @NonNull LineChart lineChart, @NonNull ImageView metricsArrow, @NonNull TextView metricsHint,
      @NonNull TextView metricsLabel, @NonNull View overviewDivider,
      @NonNull TextView tapHint) {
    this.rootView = rootView;
    this.categoryLabel = categoryLabel;
    this.familyTreeRecycler = familyTreeRecycler;
    this.filterTimeline = filterTimeline;
    this.filtersRecycler = filtersRecycler;
    this.lineChart = lineChart;
    this.metricsArrow = metricsArrow;
    this.metricsHint = metricsHint;
    this.metricsLabel = metricsLabel;
    this.overviewDivider = overviewDivider;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OverviewFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false here, so the returned view is this layout's root even when a parent is
    // given; attaching is handled just below.
    View root = inflater.inflate(R.layout.fragment_overview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OverviewFragmentBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, for the error message
    int id;
    // The first missing id breaks out with id still holding it, so the ids after it are never
    // looked up.
    missingId: {
      id = R.id.appbar;
      // The app bar is checked only for presence; its reference is passed on but not kept.
      AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.category_label_text_view;
      TextView categoryLabel = ViewBindings.findChildViewById(rootView, id);
      if (categoryLabel == null) {
        break missingId;
      }

      id = R.id.family_tree_recycler_view;
      RecyclerView familyTreeRecycler = ViewBindings.findChildViewById(rootView, id);
      if (familyTreeRecycler == null) {
        break missingId;
      }

      id = R.id.filter_timeline;
      TextView filterTimeline = ViewBindings.findChildViewById(rootView, id);
      if (filterTimeline == null) {
        break missingId;
      }

      id = R.id.filters_recycler_view;
      RecyclerView filtersRecycler = ViewBindings.findChildViewById(rootView, id);
      if (filtersRecycler == null) {
        break missingId;
      }

      id = R.id.line_chart;
      // findChildViewById is generic, so the assignment fixes the type; a view of another class
      // under this id fails with a cast error rather than the missing-view error.
      LineChart lineChart = ViewBindings.findChildViewById(rootView, id);
      if (lineChart == null) {
        break missingId;
      }

      id = R.id.metrics_arrow_image_view;
      ImageView metricsArrow = ViewBindings.findChildViewById(rootView, id);
      if (metricsArrow == null) {
        break missingId;
      }

      id = R.id.metrics_hint;
      TextView metricsHint = ViewBindings.findChildViewById(rootView, id);
      if (metricsHint == null) {
        break missingId;
      }

      id = R.id.metrics_label_text_view;
      TextView metricsLabel = ViewBindings.findChildViewById(rootView, id);
      if (metricsLabel == null) {
        break missingId;
      }

      id = R.id.overview_divider;
      // Typed as plain View, so any view class can serve as the divider.
      View overviewDivider = ViewBindings.findChildViewById(rootView, id);
      if (overviewDivider == null) {
        break missingId;
      }

      id = R.id.tap_hint_text_view;
      TextView tapHint = ViewBindings.findChildViewById(rootView, id);
      if (tapHint == null) {
        break missingId;
      }

      // Casts the root to CoordinatorLayout, so the layout must have one as its top element.
      return new OverviewFragmentBinding((CoordinatorLayout) rootView, appbar, categoryLabel,
          familyTreeRecycler, filterTimeline, filtersRecycler, lineChart, metricsArrow, metricsHint,
          metricsLabel, overviewDivider, tapHint);
    }
    // Names the missing view by its resource name in the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
