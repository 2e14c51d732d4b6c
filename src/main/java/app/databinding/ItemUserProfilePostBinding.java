/*
 * Wraps one post tile on a user profile, which has a preview image and a duration text under a
 * ConstraintLayout root. inflate builds the tile, and bind looks up the two children by their
 * profile-post ids. bind throws, naming the first missing id, if either is absent.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import social.tsu.android.R;

public final class ItemUserProfilePostBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView postDuration;

  @NonNull
  public final AppCompatImageView postPreview;

  private ItemUserProfilePostBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView postDuration, @NonNull AppCompatImageView postPreview) {
    this.rootView = rootView;
    this.postDuration = postDuration;
    this.postPreview = postPreview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemUserProfilePostBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only, and parent must be non-null when attachToParent is
    // true because addView is called on it.
    View root = inflater.inflate(R.layout.item_user_profile_post, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemUserProfilePostBinding bind(@NonNull View rootView) {
    // id keeps the lookup in progress so that the code after the labeled block can name a missing
    // view.
    int id;
    missingId: {
      id = R.id.user_profile_post_duration;
      // Field names drop the user_profile_ prefix of the ids; the lookup still uses the full id.
      AppCompatTextView postDuration = (AppCompatTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (postDuration == null) {
        break missingId;
      }

      id = R.id.user_profile_post_preview;
      AppCompatImageView postPreview = (AppCompatImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (postPreview == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a ConstraintLayout.
      return new ItemUserProfilePostBinding((ConstraintLayout) rootView, postDuration, postPreview);
    }
    // Reached only through a break; a missing preview gives a message ending in
    // package:id/user_profile_post_preview.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
