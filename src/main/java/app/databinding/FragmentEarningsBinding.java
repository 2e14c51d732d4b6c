/*
 * Finds the views of the earnings layout, whose root is a ScrollView, and exposes them as fields.
 * inflate builds the view tree unattached, adds it to the parent if asked, then passes the root to
 * bind. bind looks up each required child by id in a fixed order. The first id not found ends the
 * search, and bind throws a NullPointerException naming that id's resource name. So a layout that
 * drops or renames any of these ids fails at bind time instead of leaving a null field. The
 * earnings and earnings-101 labels and the top-supporters description, group, icon and label must
 * be present even though they get no field.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Group;

import com.github.mikephil.charting.charts.LineChart;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import social.tsu.android.R;

public final class FragmentEarningsBinding implements ViewBinding {
  /**
   * Private and reached only through getRoot, which returns it typed as ScrollView.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final View chartDivider;

  @NonNull
  public final TextView earnings101Description;

  @NonNull
  public final View earnings101Divider;

  @NonNull
  public final View earnings101View;

  @NonNull
  public final TextView filterTimeline;

  @NonNull
  public final LineChart lineChart;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final View supportersDivider;

  @NonNull
  public final View topSupportersView;

  /**
   * Private, so an instance can only come from bind, after all fifteen child lookups have
   * succeeded.
   */
  private FragmentEarningsBinding(@NonNull ScrollView rootView, @NonNull View chartDivider,
      @NonNull TextView earnings101Description, @NonNull View earnings101Divider,
      @NonNull TextView earnings101Label, @NonNull View earnings101View,
      @NonNull TextView earningsLabel, @NonNull TextView filterTimeline,
      @NonNull LineChart lineChart, @NonNull ProgressBar progressBar,
      @NonNull View supportersDivider, @NonNull TextView topSupportersDescription,
      @NonNull Group topSupportersGroup, @NonNull AppCompatImageView topSupportersIcon,
      @NonNull TextView topSupportersLabel, @NonNull View topSupportersView) {
    this.rootView = rootView;
    this.chartDivider = chartDivider;
    this.earnings101Description = earnings101Description;
    this.earnings101Divider = earnings101Divider;
    this.earnings101View = earnings101View;
    this.filterTimeline = filterTimeline;
    this.lineChart = lineChart;
    this.progressBar = progressBar;
    this.supportersDivider = supportersDivider;
    this.topSupportersView = topSupportersView;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEarningsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false lets the inflater use parent to build layout params without adding the view.
    // Attaching happens explicitly below. When parent is null, no layout params are generated from
    // it.
    View root = inflater.inflate(R.layout.earnings_fragment, parent, false);
    if (attachToParent) {
      // Precondition: parent must be non-null whenever attachToParent is true, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    // The same bind path serves both inflate and callers that already have a view tree, so the
    // missing-view check runs either way.
    return bind(root);
  }

  @NonNull
  public static FragmentEarningsBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // Labeled block: a failed lookup breaks out with id still set to the view that was not found,
    // so the constructor call at the end is skipped.
    missingId: {
      id = R.id.chart_divider;
      View chartDivider = ViewBindings.findChildViewById(rootView, id);
      if (chartDivider == null) {
        break missingId;
      }

      // Example: if chart_divider is found but this lookup returns null, the break leaves id at
      // R.id.earnings_101_description, and the error ends with that id's full resource name.
      id = R.id.earnings_101_description;
      TextView earnings101Description = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (earnings101Description == null) {
        break missingId;
      }

      id = R.id.earnings_101_divider;
      View earnings101Divider = ViewBindings.findChildViewById(rootView, id);
      if (earnings101Divider == null) {
        break missingId;
      }

      id = R.id.earnings_101_label;
      TextView earnings101Label = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (earnings101Label == null) {
        break missingId;
      }

      id = R.id.earnings_101_view;
      View earnings101View = ViewBindings.findChildViewById(rootView, id);
      if (earnings101View == null) {
        break missingId;
      }

      id = R.id.earnings_label;
      TextView earningsLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (earningsLabel == null) {
        break missingId;
      }

      id = R.id.filter_timeline;
      TextView filterTimeline = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (filterTimeline == null) {
        break missingId;
      }

      id = R.id.line_chart;
      // A view found under this id but of another class throws ClassCastException here, not the
      // missing-view error.
      LineChart lineChart = (LineChart) ViewBindings.findChildViewById(rootView, id);
      if (lineChart == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.supporters_divider;
      View supportersDivider = ViewBindings.findChildViewById(rootView, id);
      if (supportersDivider == null) {
        break missingId;
      }

      id = R.id.top_supporters_description;
      TextView topSupportersDescription = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (topSupportersDescription == null) {
        break missingId;
      }

      id = R.id.top_supporters_group;
      // A ConstraintLayout Group is still a View in the tree, so this lookup works like the others
      // and the group is required.
      Group topSupportersGroup = (Group) ViewBindings.findChildViewById(rootView, id);
      if (topSupportersGroup == null) {
        break missingId;
      }

      id = R.id.top_supporters_icon;
      AppCompatImageView topSupportersIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (topSupportersIcon == null) {
        break missingId;
      }

      id = R.id.top_supporters_label;
      TextView topSupportersLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (topSupportersLabel == null) {
        break missingId;
      }

      id = R.id.top_supporters_view;
      View topSupportersView = ViewBindings.findChildViewById(rootView, id);
      if (topSupportersView == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The root cast assumes rootView is a ScrollView;
      // any other root type throws ClassCastException after all children were found.
      return new FragmentEarningsBinding((ScrollView) rootView, chartDivider,
          earnings101Description, earnings101Divider, earnings101Label, earnings101View,
          earningsLabel, filterTimeline, lineChart, progressBar, supportersDivider,
          topSupportersDescription, topSupportersGroup, topSupportersIcon, topSupportersLabel,
          topSupportersView);
    }
    // Resolves the number in id to its package:type/name form for the message. getResourceName
    // throws Resources.NotFoundException if the id is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as NullPointerException, the same as the null field it prevents.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
