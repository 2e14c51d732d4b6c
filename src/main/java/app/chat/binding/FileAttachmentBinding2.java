/*
 * Holds typed references to a file-attachment row built on a ConstraintLayout: an icon, an action
 * button, and title and subtitle text. inflate inflates the layout and passes the result to bind.
 * bind looks up the four children one after another. It either builds the holder or throws, naming
 * the first id it could not find, so a caller never gets a holder with a null field.
 */
package app.chat.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import social.tsu.android.R;

public final class FileAttachmentBinding2 implements ViewBinding {
  @NonNull private final ConstraintLayout rootView;

  @NonNull public final ImageView iconView;

  @NonNull public final ImageButton actionButton;

  @NonNull public final TextView titleText;

  @NonNull public final TextView subtitleText;

  private FileAttachmentBinding2(@NonNull ConstraintLayout rootView,
      @NonNull ImageView iconView, @NonNull ImageButton actionButton, @NonNull TextView titleText,
      @NonNull TextView subtitleText) {
    this.rootView = rootView;
    this.iconView = iconView;
    this.actionButton = actionButton;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FileAttachmentBinding2 inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attachToRoot false so the inflater can create matching layout
    // params without adding the view; adding is left to attachToParent.
    View root = inflater.inflate(R.layout.chat_item_file_attachment2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FileAttachmentBinding2 bind(@NonNull View rootView) {
    int id;
    // id is set just before each lookup, so breaking out of this labeled block leaves the id of
    // the first missing child for the error below; children after it are never looked up.
    missingId: {
      id = R.id.icon_view;
      // findChildViewById searches only beneath the root; a match of the wrong type throws
      // ClassCastException rather than the missing-view error.
      ImageView iconView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.action_button;
      ImageButton actionButton = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.subtitle_text;
      TextView subtitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      return new FileAttachmentBinding2((ConstraintLayout) rootView, iconView, actionButton,
          titleText, subtitleText);
    }
    // getResourceName yields the package-qualified entry name, so a missing subtitle_text gives a
    // message ending in id/subtitle_text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
