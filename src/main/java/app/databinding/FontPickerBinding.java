/*
 * Binds an already-inflated font picker view with a close button and three font text views in
 * left, center and right positions. bind looks them up by id and throws a NullPointerException
 * naming the first one missing. Once all four are found, it casts the root to ConstraintLayout.
 * There is no inflate method, so the caller inflates the layout.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import social.tsu.android.R;

public final class FontPickerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView centerFontText;

  @NonNull
  public final AppCompatImageView closeButton;

  @NonNull
  public final TextView leftFontText;

  @NonNull
  public final TextView rightFontText;

  /**
   * The constructor's order (close, center, left, right) differs from the field order. bind passes
   * the views positionally, so both must change together. The three font views share one type, so
   * a mismatch would compile and silently swap them.
   */
  private FontPickerBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView closeButton, @NonNull TextView centerFontText,
      @NonNull TextView leftFontText, @NonNull TextView rightFontText) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.centerFontText = centerFontText;
    this.leftFontText = leftFontText;
    this.rightFontText = rightFontText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FontPickerBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name
    int id;
    missingId: {
      // Lookups run close, center, left, right. The first null ends the block, so the error always
      // names the earliest missing view in that order.
      id = R.id.btn_close;
      AppCompatImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.font_center;
      TextView centerFontText = ViewBindings.findChildViewById(rootView, id);
      if (centerFontText == null) {
        break missingId;
      }

      id = R.id.font_left;
      TextView leftFontText = ViewBindings.findChildViewById(rootView, id);
      if (leftFontText == null) {
        break missingId;
      }

      id = R.id.font_right;
      TextView rightFontText = ViewBindings.findChildViewById(rootView, id);
      if (rightFontText == null) {
        break missingId;
      }

      return new FontPickerBinding((ConstraintLayout) rootView, closeButton, centerFontText,
          leftFontText, rightFontText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
