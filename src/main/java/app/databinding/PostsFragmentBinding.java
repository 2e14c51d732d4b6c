/*
 * Holds the filter labels, period hint, divider and list of a posts screen under a coordinator
 * root. inflate creates the layout, and bind looks up six child ids in order, throwing for the
 * first one absent; the app bar is required but not kept as a field.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;

import social.tsu.android.R;

public final class PostsFragmentBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final TextView filterTimeline;

  @NonNull
  public final TextView filterType;

  @NonNull
  public final TextView periodLabelHint;

  @NonNull
  public final View postsDivider;

  @NonNull
  public final RecyclerView postsRecycler;

  /**
   * Accepts postsAppbar only for the presence check and does not store it.
   */
  private PostsFragmentBinding(@NonNull CoordinatorLayout rootView,
      @NonNull TextView filterTimeline, @NonNull TextView filterType,
      @NonNull TextView periodLabelHint, @NonNull AppBarLayout postsAppbar,
      @NonNull View postsDivider, @NonNull RecyclerView postsRecycler) {
    this.rootView = rootView;
    this.filterTimeline = filterTimeline;
    this.filterType = filterType;
    this.periodLabelHint = periodLabelHint;
    this.postsDivider = postsDivider;
    this.postsRecycler = postsRecycler;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PostsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated detached, so bind receives this layout's root; attachToParent is honoured by
    // the addView below and needs a non-null parent.
    View root = inflater.inflate(R.layout.posts_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PostsFragmentBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, for the error message
    int id;
    // Checks in this order: timeline, type, period hint, app bar, divider, list; id keeps the last
    // id tried when the block is left early.
    missingId: {
      id = R.id.filter_timeline;
      TextView filterTimeline = ViewBindings.findChildViewById(rootView, id);
      if (filterTimeline == null) {
        break missingId;
      }

      id = R.id.filter_type;
      TextView filterType = ViewBindings.findChildViewById(rootView, id);
      if (filterType == null) {
        break missingId;
      }

      id = R.id.period_label_hint;
      TextView periodLabelHint = ViewBindings.findChildViewById(rootView, id);
      if (periodLabelHint == null) {
        break missingId;
      }

      id = R.id.posts_appbar;
      AppBarLayout postsAppbar = ViewBindings.findChildViewById(rootView, id);
      if (postsAppbar == null) {
        break missingId;
      }

      id = R.id.posts_divider;
      // Declared as plain View, so the divider can be any view type.
      View postsDivider = ViewBindings.findChildViewById(rootView, id);
      if (postsDivider == null) {
        break missingId;
      }

      id = R.id.posts_recycler_view;
      // The list must be a RecyclerView, or the assignment fails with a cast error.
      RecyclerView postsRecycler = ViewBindings.findChildViewById(rootView, id);
      if (postsRecycler == null) {
        break missingId;
      }

      // Casts the root to CoordinatorLayout, so the layout's top element must be one.
      return new PostsFragmentBinding((CoordinatorLayout) rootView, filterTimeline, filterType,
          periodLabelHint, postsAppbar, postsDivider, postsRecycler);
    }
    // Turns the failing id into its resource name for the error text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
