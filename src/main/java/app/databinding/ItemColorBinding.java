/*
 * View binding for a single colour list item. It inflates item_color and exposes its one shaped
 * image view, and bind throws a NullPointerException naming the id if that view is absent.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.gavinliu.android.lib.shapedimageview.ShapedImageView;

import social.tsu.android.R;

public final class ItemColorBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ShapedImageView itemColorView;

  private ItemColorBinding(@NonNull FrameLayout rootView,
      @NonNull ShapedImageView itemColorView) {
    this.rootView = rootView;
    this.itemColorView = itemColorView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemColorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached, then adds the root only when asked; parent must be non-null in that case
    // or addView throws.
    View root = inflater.inflate(R.layout.item_color, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemColorBinding bind(@NonNull View rootView) {
    // id holds the first view that could not be found, for the error message
    int id;
    // A missing item_color view breaks out of this block to the throw below, which reports that
    // id's resource name.
    missingId: {
      id = R.id.item_color;
      ShapedImageView itemColorView = ViewBindings.findChildViewById(rootView, id);
      if (itemColorView == null) {
        break missingId;
      }

      // The layout root must be a FrameLayout, or this cast throws ClassCastException.
      return new ItemColorBinding((FrameLayout) rootView, itemColorView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
