/*
 * Binds the two views of view_delete_reason, an icon and a title, inside an existing parent rather
 * than inside a new root. inflate adds the layout's children straight into the parent and then
 * binds the parent itself, so getRoot returns that parent. bind can also be used on any view that
 * already holds both ids, and it throws as soon as one is missing.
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

public final class DeleteReasonBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView reasonIcon;

  @NonNull
  public final TextView reasonTitle;

  private DeleteReasonBinding(@NonNull View rootView, @NonNull ImageView reasonIcon,
      @NonNull TextView reasonTitle) {
    this.rootView = rootView;
    this.reasonIcon = reasonIcon;
    this.reasonTitle = reasonTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static DeleteReasonBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The @NonNull annotation is not enforced at runtime, so a null parent is rejected here with
    // an exception message naming the argument.
    if (parent == null) {
        throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches to the given parent, because a non-null root makes
    // attachToRoot true; the layout's views become children of parent.
    inflater.inflate(R.layout.view_delete_reason, parent);
    // Binding the parent rather than a returned child is what makes getRoot return the caller's
    // own ViewGroup.
    return bind(parent);
  }

  @NonNull
  public static DeleteReasonBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // Any failed lookup breaks out of this labeled block with id still holding the failing
    // resource; success returns from inside, so code after the block runs only on failure.
    missingId: {
      id = R.id.delete_reason_icon;
      ImageView reasonIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (reasonIcon == null) {
        break missingId;
      }

      id = R.id.delete_reason_title;
      TextView reasonTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (reasonTitle == null) {
        break missingId;
      }

      return new DeleteReasonBinding(rootView, reasonIcon, reasonTitle);
    }
    // getResourceName turns the numeric id into its full package:type/entry name, so a missing
    // title reports a name ending in id/delete_reason_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
