/*
 * Holds typed references to the views of the avatar-image layout, so callers can reach them
 * without repeated id lookups. A caller either calls inflate, which builds the layout and passes
 * the new root to bind, or calls bind on a view already inflated from that layout. bind resolves
 * six child ids in a fixed order and builds the binding only when every one of them is found. The
 * first missing id stops the lookup with an exception that names it. Once built the instance does
 * not change, and getRoot returns the ConstraintLayout root for adding to a parent or window.
 */
package app.chat.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.getstream.chat.android.ui.avatar.AvatarView;

import resources.Ids;
import resources.Layouts;

public final class AvatarImageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AvatarView avatar;

  @NonNull
  public final ImageView badge;

  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final FrameLayout frame;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView label;

  private AvatarImageBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView badge,
      @NonNull FrameLayout frame, @NonNull ConstraintLayout root, @NonNull AvatarView avatar,
      @NonNull ConstraintLayout content, @NonNull TextView label, @NonNull ImageView icon) {
    this.rootView = rootView;
    this.badge = badge;
    this.frame = frame;
    this.avatar = avatar;
    this.content = content;
    this.label = label;
    this.icon = icon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AvatarImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can make layout params that suit it, but attachToRoot
    // is false so that attaching is decided here. When attachToParent is true, the view is added
    // before binding, and a null parent then fails at addView.
    View root = inflater.inflate(Layouts.avatarImage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AvatarImageBinding bind(@NonNull View rootView) {
    // Breaks out to the error below on the first missing child view.
    int id;
    missingId: {
      id = Ids.badge;
      ImageView badge = ViewBindings.findChildViewById(rootView, id);
      if (badge == null) {
        break missingId;
      }

      id = Ids.frame;
      FrameLayout frame = ViewBindings.findChildViewById(rootView, id);
      if (frame == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so a layout whose top-level view is not a
      // ConstraintLayout fails here with ClassCastException instead of the missing-id error.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = Ids.contentAvatar;
      AvatarView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = Ids.content;
      ConstraintLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = Ids.contentLabel;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = Ids.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      return new AvatarImageBinding((ConstraintLayout) rootView, badge, frame, root, avatar, content,
          label, icon);
    }
    // id still holds the last value set before the break, so the message names the first view that
    // was not found. For example, if badge exists but frame does not, it reports the frame id and
    // never looks up the later ones.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
