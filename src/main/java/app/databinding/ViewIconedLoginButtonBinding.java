/*
 * Binds the text and icon views of view_iconed_login_button inside an existing parent. inflate
 * adds the layout's views directly into the given parent and binds the parent, so getRoot is that
 * parent and not a separately inflated root. bind looks up the text first and then the icon, and
 * throws naming whichever id is missing first.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;
import social.tsu.android.R;

public final class ViewIconedLoginButtonBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView buttonText;

  @NonNull
  public final ImageView icon;

  private ViewIconedLoginButtonBinding(@NonNull View rootView, @NonNull TextView buttonText,
      @NonNull ImageView icon) {
    this.rootView = rootView;
    this.buttonText = buttonText;
    this.icon = icon;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * The parent is required because the layout's views are inflated directly into it.
   */
  @NonNull
  public static ViewIconedLoginButtonBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Null is checked explicitly because @NonNull is not enforced at runtime; the exception
    // message is the argument name.
    if (parent == null) {
        throw new NullPointerException("parent");
    }
    // With a non-null root, this two-argument inflate always attaches, so the views become
    // children of parent.
    inflater.inflate(R.layout.view_iconed_login_button, parent);
    // The parent itself is bound, so buttonTextView and iconView are searched among its
    // descendants.
    return bind(parent);
  }

  @NonNull
  public static ViewIconedLoginButtonBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // A failed lookup breaks out of this labeled block with id holding the missing resource; the
    // throw below is reached only then.
    missingId: {
      id = R.id.buttonTextView;
      TextView buttonText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (buttonText == null) {
        break missingId;
      }

      id = R.id.iconView;
      // An iconView that is not an ImageView makes this cast throw ClassCastException rather than
      // the missing-view exception.
      ImageView icon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      return new ViewIconedLoginButtonBinding(rootView, buttonText, icon);
    }
    // getResourceName gives the full package:type/entry form, for example one ending in
    // id/iconView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
