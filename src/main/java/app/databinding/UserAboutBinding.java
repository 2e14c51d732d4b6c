package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import social.tsu.android.R;

/**
 * Binds fragment_user_about, whose root must be a ConstraintLayout and which must hold both a
 * RecyclerView and a ProgressBar.
 */
public final class UserAboutBinding implements ViewBinding {
  /**
   * The root view of this binding.
   */
  private final ConstraintLayout rootView;

  /**
   * A field containing a view of type {@link androidx.recyclerview.widget.RecyclerView}.
   */
  public final RecyclerView recyclerView;

  /**
   * A field containing a view of type {@link android.widget.ProgressBar}.
   */
  public final ProgressBar progressBar;

  private UserAboutBinding(ConstraintLayout rootView,
      RecyclerView recyclerView, ProgressBar progressBar) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.progressBar = progressBar;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflate, configure, and bind a new view hierarchy.
   *
   * @param inflater The LayoutInflater object that can be used to inflate any views in the layout.
   * @param parent Optional view to be the parent of the generated hierarchy (if attachToParent is true).
   * @param attachToParent Whether the inflated hierarchy should be attached to the parent parameter. If false, parent is only used to create the correct subclass of LayoutParams for the root view in the XML.
   * @return The view binding associated with the newly-inflated view.
   */
  public static UserAboutBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false so the inflated root comes back instead of parent. Parent
    // still supplies the root's LayoutParams, and bind always receives the new root.
    View root = inflater.inflate(R.layout.fragment_user_about, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Bind a new view hierarchy associated with the view parameter.
   *
   * @param rootView The view to associate with this view binding.
   * @return The view binding associated with the specified view.
   */
  public static UserAboutBinding bind(View rootView) {
    int id;
    // Each step stores its ID in id before the lookup, so a break leaves id naming the first
    // missing view.
    missingId: {
      id = R.id.about_recycler;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      return new UserAboutBinding((ConstraintLayout) rootView, recyclerView, progressBar);
    }
    // getResourceName gives the "package:id/name" form for the message. A non-ConstraintLayout
    // root fails the cast as ClassCastException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
