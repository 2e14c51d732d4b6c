/*
 * Binds the item_profile_top_friend layout. inflate creates the row view, bind finds its image and
 * name children, and the private constructor keeps them together with the ConstraintLayout root.
 * If either child is missing, bind stops with a NullPointerException naming it.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import social.tsu.android.R;

public final class ItemProfileTopFriendBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CircleImageView topFriendImage;

  @NonNull
  public final TextView topFriendName;

  private ItemProfileTopFriendBinding(@NonNull ConstraintLayout rootView,
      @NonNull CircleImageView topFriendImage, @NonNull TextView topFriendName) {
    this.rootView = rootView;
    this.topFriendImage = topFriendImage;
    this.topFriendName = topFriendName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * parent may be null only when attachToParent is false, since attaching calls addView on it.
   */
  @NonNull
  public static ItemProfileTopFriendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the call returns the row root, not the parent. The parent still
    // supplies layout params.
    View root = inflater.inflate(R.layout.item_profile_top_friend, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemProfileTopFriendBinding bind(@NonNull View rootView) {
    // Each required child view is looked up in turn; the first missing one is reported by its resource name.
    int id;
    // If the image is missing, the break leaves id at top_friend_image and the name lookup never
    // runs.
    missingId: {
      id = R.id.top_friend_image;
      CircleImageView topFriendImage = (CircleImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (topFriendImage == null) {
        break missingId;
      }

      id = R.id.top_friend_name;
      TextView topFriendName = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (topFriendName == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout.
      return new ItemProfileTopFriendBinding((ConstraintLayout) rootView, topFriendImage,
          topFriendName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
