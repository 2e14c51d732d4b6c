/*
 * Binds the grid photo item layout. inflate builds the view tree without attaching it, adds it to
 * the parent only when asked, then calls bind. bind finds each required child by id and builds the
 * binding. The layout root must be a ConstraintLayout, because it is cast to one and returned by
 * getRoot.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import social.tsu.android.R;

public final class ItemGridPhotoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final ImageView photo;

  private ItemGridPhotoBinding(@NonNull ConstraintLayout rootLayout, @NonNull ImageView photo,
      @NonNull ImageView photoBackIcon, @NonNull ConstraintLayout photoContainer) {
    this.rootLayout = rootLayout;
    this.photo = photo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ItemGridPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_grid_photo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGridPhotoBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup. When a child is missing and control breaks out of the block,
    // id still names the view that failed, and it becomes the exception message, for example one
    // ending in :id/photo_back_icon.
    missingId: {
      id = R.id.photo;
      ImageView photo = ViewBindings.findChildViewById(rootView, id);
      if (photo == null) {
        break missingId;
      }

      id = R.id.photo_back_icon;
      ImageView photoBackIcon = ViewBindings.findChildViewById(rootView, id);
      if (photoBackIcon == null) {
        break missingId;
      }

      ConstraintLayout photoContainer = (ConstraintLayout) rootView;

      return new ItemGridPhotoBinding((ConstraintLayout) rootView, photo, photoBackIcon,
          photoContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
