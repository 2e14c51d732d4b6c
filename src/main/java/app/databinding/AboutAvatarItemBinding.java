/*
 * Binds an avatar item layout to typed view fields. inflate creates the layout and hands its root
 * to bind. bind looks up six child views by id in a fixed order and throws a NullPointerException
 * naming the first one it cannot find. Only after every lookup succeeds is the root cast to
 * ConstraintLayout and the binding built, with three of the found views kept as public fields.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.hdodenhof.circleimageview.CircleImageView;

import social.tsu.android.R;

public final class AboutAvatarItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView avatarImage;

  @NonNull
  public final CircleImageView userIconImage;

  @NonNull
  public final TextView usernameText;

  /**
   * Parameter order must match the call in bind, which passes the views positionally. Swapping two
   * views of the same type would still compile, but it would put each view in the other's slot.
   */
  private AboutAvatarItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView avatarImage, @NonNull TextView avatarLabel,
      @NonNull AppCompatImageView moreIcon, @NonNull CircleImageView userIconImage,
      @NonNull TextView usernameText, @NonNull TextView usernameLabel) {
    this.rootView = rootView;
    this.avatarImage = avatarImage;
    this.userIconImage = userIconImage;
    this.usernameText = usernameText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AboutAvatarItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build layout params from parent
    // without adding the view. The addView below does the attaching, so parent must be non-null
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.item_profile_about_avatar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AboutAvatarItemBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name
    int id;
    // Each failed lookup breaks out of this block with id still holding the missing view's id, so
    // the code after the block always has an id to report.
    missingId: {
      id = R.id.about_item_avatar;
      AppCompatImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = R.id.about_item_avatar_label;
      TextView avatarLabel = ViewBindings.findChildViewById(rootView, id);
      if (avatarLabel == null) {
        break missingId;
      }

      id = R.id.about_item_more_icon;
      AppCompatImageView moreIcon = ViewBindings.findChildViewById(rootView, id);
      if (moreIcon == null) {
        break missingId;
      }

      id = R.id.about_item_user_icon;
      CircleImageView userIconImage = ViewBindings.findChildViewById(rootView, id);
      if (userIconImage == null) {
        break missingId;
      }

      id = R.id.about_item_username;
      TextView usernameText = ViewBindings.findChildViewById(rootView, id);
      if (usernameText == null) {
        break missingId;
      }

      id = R.id.about_item_username_label;
      TextView usernameLabel = ViewBindings.findChildViewById(rootView, id);
      if (usernameLabel == null) {
        break missingId;
      }

      return new AboutAvatarItemBinding((ConstraintLayout) rootView, avatarImage, avatarLabel,
          moreIcon, userIconImage, usernameText, usernameLabel);
    }
    // getResourceName turns the numeric id into its full "package:id/name" form. For example, a
    // missing username view gives "Missing required view with ID:
    // <package>:id/about_item_username".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
