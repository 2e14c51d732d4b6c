/*
 * Binds an image-preview item laid out in a ConstraintLayout with a delete button, a shaped
 * thumbnail and a label. Callers either inflate the layout through inflate, which hands off to
 * bind, or bind an already inflated view. bind resolves the three children in a fixed order and
 * throws on the first one that is absent.
 */
package app.chat.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.imageview.ShapeableImageView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import social.tsu.android.R;

public final class ImagePreviewBinding implements ViewBinding {
  @NonNull private final ConstraintLayout rootView;

  @NonNull public final ImageButton deleteButton;

  @NonNull public final ShapeableImageView thumbnailImage;

  @NonNull public final TextView labelText;

  private ImagePreviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton deleteButton, @NonNull ShapeableImageView thumbnailImage,
      @NonNull TextView labelText) {
    this.rootView = rootView;
    this.deleteButton = deleteButton;
    this.thumbnailImage = thumbnailImage;
    this.labelText = labelText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImagePreviewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the view gets the parent's layout params; it is added only
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.chat_item_image_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImagePreviewBinding bind(@NonNull View rootView) {
    int id;
    // The order of lookups decides which id is reported: with both thumbnail_image and label_text
    // absent, the error names thumbnail_image, because label_text is never reached.
    missingId: {
      id = R.id.delete_button;
      ImageButton deleteButton = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (deleteButton == null) {
        break missingId;
      }

      id = R.id.thumbnail_image;
      // The thumbnail must be a ShapeableImageView in the layout; a plain ImageView under this id
      // fails the cast with ClassCastException.
      ShapeableImageView thumbnailImage = (ShapeableImageView) ViewBindings.findChildViewById(rootView, id);
      if (thumbnailImage == null) {
        break missingId;
      }

      id = R.id.label_text;
      TextView labelText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      // The root is cast without a check, so binding a view tree whose root is not a
      // ConstraintLayout throws ClassCastException after all children are found.
      return new ImagePreviewBinding((ConstraintLayout) rootView, deleteButton, thumbnailImage,
          labelText);
    }
    // Reached only through a break; id still holds the failing lookup's id, which is turned into
    // its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
