/*
 * Binds the avatar-info layout: an AvatarView plus title, subtitle and time TextViews inside a
 * ConstraintLayout root. inflate creates the layout and then goes through bind, which checks four
 * child ids in order and throws on the first one that is absent. The public fields are final and
 * set only by the private constructor, so every binding a caller receives has all four views
 * present.
 */
package app.chat.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.getstream.chat.android.ui.avatar.AvatarView;

import resources.Ids;
import resources.Layouts;

public final class AvatarInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AvatarView avatar;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView textTime;

  @NonNull
  public final TextView titleText;

  private AvatarInfoBinding(@NonNull ConstraintLayout rootView, @NonNull AvatarView avatar,
      @NonNull ConstraintLayout clInfo, @NonNull TextView subtitleText,
      @NonNull TextView textTime, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.subtitleText = subtitleText;
    this.textTime = textTime;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AvatarInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false but with the parent given keeps the parent's layout params
    // while leaving the attach step to attachToParent.
    View root = inflater.inflate(Layouts.avatarInfo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AvatarInfoBinding bind(@NonNull View rootView) {
    // Breaks out to the error below on the first missing child view.
    int id;
    missingId: {
      id = Ids.avatar;
      AvatarView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      // The root doubles as the info container. A root of any other type throws ClassCastException
      // here, after the avatar check has passed.
      ConstraintLayout clInfo = (ConstraintLayout) rootView;

      id = Ids.infoSubtitleText;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = Ids.textTime;
      TextView textTime = ViewBindings.findChildViewById(rootView, id);
      if (textTime == null) {
        break missingId;
      }

      id = Ids.infoTitleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      return new AvatarInfoBinding((ConstraintLayout) rootView, avatar, clInfo, subtitleText,
          textTime, titleText);
    }
    // getResourceName gives the full package:type/entry form of the id, which makes the exception
    // message point straight at the layout entry that is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
