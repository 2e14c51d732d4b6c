package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.gavinliu.android.lib.shapedimageview.ShapedImageView;

import social.tsu.android.R;

/**
 * Binds item_share_contact. The avatar, name and radio button are all required, and the root must
 * be a ConstraintLayout.
 */
public final class ShareContactBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final ShapedImageView avatarImage;

  public final TextView nameText;

  public final AppCompatRadioButton selectButton;

  private ShareContactBinding(ConstraintLayout rootView,
      ShapedImageView avatarImage, TextView nameText,
      AppCompatRadioButton selectButton) {
    this.rootView = rootView;
    this.avatarImage = avatarImage;
    this.nameText = nameText;
    this.selectButton = selectButton;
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
  public static ShareContactBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The root is not attached during inflation, so bind gets the item root. The caller's parent
    // only shapes its LayoutParams. Pass attachToParent false when the parent, such as a
    // RecyclerView, attaches views itself.
    View root = inflater.inflate(R.layout.item_share_contact, parent, false);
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
  public static ShareContactBinding bind(View rootView) {
    int id;
    // Lookups run in order and stop at the first absent view, so later IDs are never checked once
    // one is missing.
    missingId: {
      id = R.id.contactImage;
      ShapedImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = R.id.contactName;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.radioButton;
      AppCompatRadioButton selectButton = ViewBindings.findChildViewById(rootView, id);
      if (selectButton == null) {
        break missingId;
      }

      // The cast fails with ClassCastException, not the missing-view exception, if the layout's
      // root type changes.
      return new ShareContactBinding((ConstraintLayout) rootView, avatarImage, nameText,
          selectButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
