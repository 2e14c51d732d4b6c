/*
 * Binds the top supporters screen: a toolbar, a statistics period text, a RecyclerView with a
 * divider, a progress bar, and an empty-response group with its text lines. inflate creates the
 * view unattached, adds it to the parent if asked, and passes the root to bind. bind finds nine
 * children by id in order and stops at the first one missing, throwing a NullPointerException
 * named after it. The second empty-response line and the hint text are required but get no field.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import social.tsu.android.R;

public final class TopSupportersFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Group emptyResponseGroup;

  @NonNull
  public final TextView emptyResponseFirstLine;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView statisticsPeriod;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final RecyclerView topSupporters;

  @NonNull
  public final View topSupportersDivider;

  /**
   * Private, so callers must go through bind, which checks that every view exists first.
   */
  private TopSupportersFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull Group emptyResponseGroup, @NonNull TextView emptyResponseFirstLine,
      @NonNull TextView emptyResponseSecondLine, @NonNull ProgressBar progressBar,
      @NonNull TextView statisticsPeriod, @NonNull Toolbar toolbar,
      @NonNull RecyclerView topSupporters, @NonNull View topSupportersDivider,
      @NonNull TextView topSupportersHint) {
    this.rootView = rootView;
    this.emptyResponseGroup = emptyResponseGroup;
    this.emptyResponseFirstLine = emptyResponseFirstLine;
    this.progressBar = progressBar;
    this.statisticsPeriod = statisticsPeriod;
    this.toolbar = toolbar;
    this.topSupporters = topSupporters;
    this.topSupportersDivider = topSupportersDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TopSupportersFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching is done separately below.
    View root = inflater.inflate(R.layout.top_supporters_fragment, parent, false);
    if (attachToParent) {
      // Precondition: parent is non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TopSupportersFragmentBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // Each failed lookup breaks out with id still naming the missing view, skipping the
    // constructor.
    missingId: {
      // The emptyResponseGroup field is looked up under R.id.empty_response, not an id ending in
      // _group.
      id = R.id.empty_response;
      Group emptyResponseGroup = (Group) ViewBindings.findChildViewById(rootView, id);
      if (emptyResponseGroup == null) {
        break missingId;
      }

      id = R.id.empty_response_first_line;
      TextView emptyResponseFirstLine = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (emptyResponseFirstLine == null) {
        break missingId;
      }

      // Required even though it has no field. Its absence aborts bind like any other missing view.
      id = R.id.empty_response_second_line;
      TextView emptyResponseSecondLine = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (emptyResponseSecondLine == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.statistics_period;
      TextView statisticsPeriod = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (statisticsPeriod == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.top_supporters;
      // If a view with this id is not a RecyclerView, the cast throws ClassCastException rather
      // than the missing-view error.
      RecyclerView topSupporters = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (topSupporters == null) {
        break missingId;
      }

      id = R.id.top_supporters_divider;
      View topSupportersDivider = ViewBindings.findChildViewById(rootView, id);
      if (topSupportersDivider == null) {
        break missingId;
      }

      id = R.id.top_supporters_hint;
      TextView topSupportersHint = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (topSupportersHint == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeeded. The root must be a ConstraintLayout or the
      // cast throws.
      return new TopSupportersFragmentBinding((ConstraintLayout) rootView, emptyResponseGroup,
          emptyResponseFirstLine, emptyResponseSecondLine, progressBar, statisticsPeriod, toolbar,
          topSupporters, topSupportersDivider, topSupportersHint);
    }
    // Turns id into its full resource name for the message. An id unknown to these resources
    // throws Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
