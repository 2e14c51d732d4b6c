/*
 * Binds a media-gallery item rooted in a LinearLayout, giving typed access to a preview image and
 * a MediaAttachmentGridView. inflate creates the layout and delegates to bind. bind checks the
 * child ids in turn and, before any holder is built, throws an exception naming the first one that
 * is missing.
 */
package app.chat.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import io.getstream.chat.android.ui.gallery.overview.MediaAttachmentGridView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import social.tsu.android.R;

public final class MediaGalleryBinding implements ViewBinding {
  @NonNull private final LinearLayout rootView;

  @NonNull public final ImageView previewImage;

  @NonNull public final MediaAttachmentGridView mediaGridView;

  private MediaGalleryBinding(@NonNull LinearLayout rootView, @NonNull ImageView previewImage,
      @NonNull MediaAttachmentGridView mediaGridView, @NonNull TextView labelText) {
    this.rootView = rootView;
    this.previewImage = previewImage;
    this.mediaGridView = mediaGridView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public LinearLayout a() {
    return rootView;
  }

  @NonNull
  public static MediaGalleryBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false gives the view matching layout params, while the
    // add is left to the flag.
    View root = inflater.inflate(R.layout.chat_item_media_gallery, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MediaGalleryBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block with id still set to that lookup, so the message
    // below names exactly one id.
    missingId: {
      id = R.id.preview_image;
      ImageView previewImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (previewImage == null) {
        break missingId;
      }

      id = R.id.media_grid_view;
      // The grid type comes from the Stream chat UI library; a different view under
      // media_grid_view fails the cast rather than the null check.
      MediaAttachmentGridView mediaGridView = (MediaAttachmentGridView) ViewBindings.findChildViewById(rootView, id);
      if (mediaGridView == null) {
        break missingId;
      }

      id = R.id.label_text;
      TextView labelText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      return new MediaGalleryBinding((LinearLayout) rootView, previewImage, mediaGridView,
          labelText);
    }
    // getResourceName turns the numeric id into its package-qualified resource name for the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
