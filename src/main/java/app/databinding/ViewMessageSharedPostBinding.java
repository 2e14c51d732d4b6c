/*
 * Binds the view_message_shared_post layout, which is inflated straight into a caller-supplied
 * parent rather than into a root of its own. inflate adds the layout's views to that parent. bind
 * then treats the parent as the root and finds the post image, owner avatar, owner name and text
 * views beneath it.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.Objects;

import social.tsu.android.R;

public final class ViewMessageSharedPostBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView postImage;

  @NonNull
  public final CircleImageView postOwnerAvatar;

  @NonNull
  public final TextView postOwnerName;

  @NonNull
  public final TextView postText;

  private ViewMessageSharedPostBinding(@NonNull View rootView, @NonNull ImageView postImage,
      @NonNull CircleImageView postOwnerAvatar, @NonNull TextView postOwnerName,
      @NonNull TextView postText) {
    this.rootView = rootView;
    this.postImage = postImage;
    this.postOwnerAvatar = postOwnerAvatar;
    this.postOwnerName = postOwnerName;
    this.postText = postText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMessageSharedPostBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent fails here with the message parent, before any inflation.
    Objects.requireNonNull(parent, "parent");
    // Two-argument inflate with a non-null parent attaches, so the layout's views become the
    // parent's children.
    inflater.inflate(R.layout.view_message_shared_post, parent);
    // Binds the parent itself, so getRoot returns the caller's view and the lookups search all of
    // its children, not only those just added.
    return bind(parent);
  }

  @NonNull
  public static ViewMessageSharedPostBinding bind(@NonNull View rootView) {
    // Each required child view is looked up in turn; the first missing one is reported by its resource name.
    int id;
    // On a break, id holds the first of the four ids not found, and that is the one named in the
    // exception.
    missingId: {
      id = R.id.ivPostImage;
      ImageView postImage = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (postImage == null) {
        break missingId;
      }

      id = R.id.ivPostOwnerAvatar;
      CircleImageView postOwnerAvatar = (CircleImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (postOwnerAvatar == null) {
        break missingId;
      }

      id = R.id.tvPostOwnerName;
      TextView postOwnerName = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (postOwnerName == null) {
        break missingId;
      }

      id = R.id.tvPostText;
      TextView postText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (postText == null) {
        break missingId;
      }

      return new ViewMessageSharedPostBinding(rootView, postImage, postOwnerAvatar, postOwnerName,
          postText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
