/*
 * Binds the item_profile_favorite_communities layout: a ConstraintLayout root with a shaped
 * community image and a community name text. inflate always inflates without attaching, adds the
 * root to the parent only when asked, and binds that root. bind checks the image and then the name
 * and throws at the first one missing, so a layout lacking both reports the image id.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import cn.gavinliu.android.lib.shapedimageview.ShapedImageView;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;
import social.tsu.android.R;

/**
 * Binding for item_profile_favorite_communities. It uses the same view ids as
 * ProfileEmptySolroNixBinding.
 */
public final class ProfileSolroNixBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShapedImageView communityImage;

  @NonNull
  public final TextView communityName;

  /**
   * Private and called only from bind after both lookups succeed, which keeps every field
   * non-null.
   */
  private ProfileSolroNixBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapedImageView communityImage, @NonNull TextView communityName) {
    this.rootView = rootView;
    this.communityImage = communityImage;
    this.communityName = communityName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Covariant override of ViewBinding.getRoot that returns the concrete ConstraintLayout.
    return rootView;
  }

  @NonNull
  public static ProfileSolroNixBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached with the parent still applies its layout params; attachToParent true then
    // needs a non-null parent, or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.item_profile_favorite_communities, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind is given the new root rather than the parent, so only this item's subtree is searched.
    return bind(root);
  }

  @NonNull
  public static ProfileSolroNixBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // Breaking out of this labeled block skips the return and leaves id on the lookup that failed.
    missingId: {
      id = R.id.favorite_community_image;
      // A view under favorite_community_image of another type makes this cast throw
      // ClassCastException rather than the missing-view exception.
      ShapedImageView communityImage = (ShapedImageView) ViewBindings.findChildViewById(rootView, id);
      if (communityImage == null) {
        break missingId;
      }

      id = R.id.favorite_community_name;
      TextView communityName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (communityName == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; any other type throws ClassCastException here.
      return new ProfileSolroNixBinding((ConstraintLayout) rootView, communityImage,
          communityName);
    }
    // getResourceName resolves the numeric id to its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
