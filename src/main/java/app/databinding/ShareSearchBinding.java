package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import social.tsu.android.R;
import social.tsu.android.ui.view.CircleImageWithTextButton;

/**
 * Binds item_share_search. The root must be a FrameLayout holding the search button.
 */
public final class ShareSearchBinding implements ViewBinding {
  private final FrameLayout rootView;

  public final CircleImageWithTextButton searchBtn;

  private ShareSearchBinding(FrameLayout rootView,
      CircleImageWithTextButton searchBtn) {
    this.rootView = rootView;
    this.searchBtn = searchBtn;
  }

  @Override
  public FrameLayout getRoot() {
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
  public static ShareSearchBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false returns the item root. Parent only sets its
    // LayoutParams, and attaching, if asked for, happens next.
    View root = inflater.inflate(R.layout.item_share_search, parent, false);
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
  public static ShareSearchBinding bind(View rootView) {
    int id;
    missingId: {
      // The only required view. If it is missing, bind throws NullPointerException naming
      // search_btn.
      id = R.id.search_btn;
      CircleImageWithTextButton searchBtn = ViewBindings.findChildViewById(rootView, id);
      if (searchBtn == null) {
        break missingId;
      }

      // A root of another type fails this cast with ClassCastException.
      return new ShareSearchBinding((FrameLayout) rootView, searchBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
