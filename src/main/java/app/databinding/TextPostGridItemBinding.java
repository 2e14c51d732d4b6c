/*
 * Binds a text post grid item whose only child view is a hashtag preview TextView inside a
 * FrameLayout root. inflate builds the layout, and bind finds the preview by id, throwing a
 * NullPointerException with its resource name if it is absent.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import social.tsu.android.R;

public final class TextPostGridItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView hashtagPreview;

  private TextPostGridItemBinding(@NonNull FrameLayout rootView,
      @NonNull TextView hashtagPreview) {
    this.rootView = rootView;
    this.hashtagPreview = hashtagPreview;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TextPostGridItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. addView below attaches the item, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.text_post_grid_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TextPostGridItemBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name
    int id;
    missingId: {
      id = R.id.hashtag_preview;
      TextView hashtagPreview = ViewBindings.findChildViewById(rootView, id);
      if (hashtagPreview == null) {
        break missingId;
      }

      // The root is cast to FrameLayout after the lookup, so a different root type fails here with
      // ClassCastException.
      return new TextPostGridItemBinding((FrameLayout) rootView, hashtagPreview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
