/*
 * Binds the profile about description row, which has one TextView. bind looks that view up under
 * R.id.about_item_text rather than an id matching the field name. So the
 * item_profile_about_description layout must contain a view with that id, and the root must be a
 * ConstraintLayout.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import social.tsu.android.R;

public final class ItemProfileAboutDescriptionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView description;

  private ItemProfileAboutDescriptionBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView description) {
    this.rootView = rootView;
    this.description = description;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemProfileAboutDescriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached. Attaching below requires parent to be non-null.
    View root = inflater.inflate(R.layout.item_profile_about_description, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemProfileAboutDescriptionBinding bind(@NonNull View rootView) {
    // The description field is bound to the about_item_text id. Renaming that id in this layout
    // makes bind throw.
    TextView description = (TextView) ViewBindings.findChildViewById(rootView, R.id.about_item_text);
    if (description == null) {
      // With only one lookup, no labeled block is needed; the id is named directly in the message.
      String missingId =
          rootView.getResources().getResourceName(R.id.about_item_text);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The root cast throws ClassCastException if rootView is not a ConstraintLayout.
    return new ItemProfileAboutDescriptionBinding((ConstraintLayout) rootView, description);
  }
}
