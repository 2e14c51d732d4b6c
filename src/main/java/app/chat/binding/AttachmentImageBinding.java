/*
 * Gives typed access to a chat image-attachment layout whose root view is itself the ImageView, so
 * the root and imageView are one object. inflate creates the layout and passes it to bind, which
 * only null-checks and casts it.
 */
package app.chat.binding;

import social.tsu.android.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBinding;

public final class AttachmentImageBinding implements ViewBinding {
  @NonNull private final ImageView rootView;

  @NonNull public final ImageView imageView;

  private AttachmentImageBinding(@NonNull ImageView rootView, @NonNull ImageView imageView) {
    this.rootView = rootView;
    this.imageView = imageView;
  }

  @Override
  @NonNull
  public ImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static AttachmentImageBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the parent only supplies layout params; the flag below decides
    // whether the view is actually added.
    View root = inflater.inflate(R.layout.chat_item_attachment_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AttachmentImageBinding bind(@NonNull View rootView) {
    // A null root fails early, with an exception naming the argument.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No child lookup happens; a root that is not an ImageView throws ClassCastException.
    ImageView imageView = (ImageView) rootView;

    return new AttachmentImageBinding((ImageView) rootView, imageView);
  }
}
