/*
 * Binds a user row in a ConstraintLayout: an AvatarView, name, status, details and last-message
 * texts, an online indicator and an unread badge. Instances come only from bind, which works on a
 * view already inflated elsewhere, such as the user_binding child that MessageContainerBinding
 * passes in. bind resolves the children in order and throws a NullPointerException naming the
 * first id it cannot find.
 */
package app.chat.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import io.getstream.chat.android.ui.avatar.AvatarView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import social.tsu.android.R;

public final class UserItemBinding2 implements ViewBinding {
  @NonNull private final ConstraintLayout rootView;

  @NonNull public final AvatarView avatarView;

  @NonNull public final TextView nameText;

  @NonNull public final TextView statusText;

  @NonNull public final TextView detailsText;

  @NonNull public final ImageView onlineIndicator;

  @NonNull public final ImageView unreadBadge;

  @NonNull public final TextView lastMessageText;

  private UserItemBinding2(@NonNull ConstraintLayout rootView, @NonNull AvatarView avatarView,
      @NonNull TextView nameText, @NonNull ConstraintLayout rootLayout,
      @NonNull TextView statusText, @NonNull TextView detailsText,
      @NonNull ImageView onlineIndicator, @NonNull ImageView unreadBadge,
      @NonNull TextView lastMessageText) {
    this.rootView = rootView;
    this.avatarView = avatarView;
    this.nameText = nameText;
    this.statusText = statusText;
    this.detailsText = detailsText;
    this.onlineIndicator = onlineIndicator;
    this.unreadBadge = unreadBadge;
    this.lastMessageText = lastMessageText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public ConstraintLayout a() {
    return rootView;
  }

  @NonNull
  public static UserItemBinding2 bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The avatar is read from the reply_avatar_view id, the same id MessageItemBinding uses for
      // its second avatar.
      id = R.id.reply_avatar_view;
      AvatarView avatarView = (AvatarView) ViewBindings.findChildViewById(rootView, id);
      if (avatarView == null) {
        break missingId;
      }

      id = R.id.name_text;
      TextView nameText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.status_text;
      // Each id is set before its search so that a break carries the failed id; if status_text and
      // unread_badge are both absent, the message names status_text.
      TextView statusText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = R.id.details_text;
      TextView detailsText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (detailsText == null) {
        break missingId;
      }

      id = R.id.online_indicator;
      // The indicator and badge must be ImageViews; another type under these ids fails the cast
      // with ClassCastException.
      ImageView onlineIndicator = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (onlineIndicator == null) {
        break missingId;
      }

      id = R.id.unread_badge;
      ImageView unreadBadge = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (unreadBadge == null) {
        break missingId;
      }

      id = R.id.last_message_text;
      TextView lastMessageText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (lastMessageText == null) {
        break missingId;
      }

      // Reached only when every child was found.
      return new UserItemBinding2((ConstraintLayout) rootView, avatarView, nameText, rootLayout,
          statusText, detailsText, onlineIndicator, unreadBadge, lastMessageText);
    }
    // getResourceName gives the full name of the id left by the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
