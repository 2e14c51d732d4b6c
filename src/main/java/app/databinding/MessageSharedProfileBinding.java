/*
 * Binds a shared-profile message view whose layout is inflated straight into a parent supplied by
 * the caller. That parent, not a new view, becomes the binding's root, and the avatar, image grid
 * and name text are looked up beneath it. A missing view ends in a NullPointerException naming its
 * resource.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.gridlayout.widget.GridLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.Objects;

import social.tsu.android.R;

public final class MessageSharedProfileBinding implements ViewBinding {
  private final View rootView;

  public final CircleImageView avatarImage;

  public final GridLayout imagesLayout;

  public final TextView nameText;

  private MessageSharedProfileBinding(View rootView,
      CircleImageView avatarImage, GridLayout imagesLayout,
      TextView nameText) {
    this.rootView = rootView;
    this.avatarImage = avatarImage;
    this.imagesLayout = imagesLayout;
    this.nameText = nameText;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  /**
   * parent must be non-null. The two-argument inflate attaches the layout's contents to parent,
   * and bind then searches parent rather than the inflated root, which is why parent is what
   * getRoot returns.
   */
  public static MessageSharedProfileBinding inflateInto(LayoutInflater inflater,
      ViewGroup parent) {
    Objects.requireNonNull(parent, "parent");
    inflater.inflate(R.layout.view_message_shared_profile, parent);
    return bind(parent);
  }

  /**
   * Bind an existing view hierarchy into the MessageSharedProfileBinding object. No layout inflation will occur.
   *
   * @param rootView The root view of an already-inflated view hierarchy.
   * @return A new MessageSharedProfileBinding object.
   * @throws NullPointerException if a required view is missing.
   */
  public static MessageSharedProfileBinding bind(View rootView) {
    int id;
    // id is updated before each lookup, so a break leaves it holding the first id not found, which
    // the message below names.
    missingId: {
      id = R.id.ivProfileAvatar;
      CircleImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = R.id.ivProfileImagesLayout;
      GridLayout imagesLayout = ViewBindings.findChildViewById(rootView, id);
      if (imagesLayout == null) {
        break missingId;
      }

      id = R.id.tvProfileName;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      // rootView is kept as a plain View with no cast, so any parent type passed to inflateInto
      // works here.
      return new MessageSharedProfileBinding(rootView, avatarImage, imagesLayout, nameText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
