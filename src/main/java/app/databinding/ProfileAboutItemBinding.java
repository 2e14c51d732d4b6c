/*
 * Wraps a row layout with a circular icon and a text label. inflate builds the view tree and
 * passes its root to bind. bind fetches both children by ID and returns a holder whose root is the
 * inflated ConstraintLayout. A missing child stops bind with a NullPointerException naming the
 * absent ID.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import social.tsu.android.R;

public final class ProfileAboutItemBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final CircleImageView icon;

  public final TextView text;

  private ProfileAboutItemBinding(ConstraintLayout rootView, CircleImageView icon, TextView text) {
    this.rootView = rootView;
    this.icon = icon;
    this.text = text;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ProfileAboutItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflating with false still uses parent for layout parameters but returns the layout's own
    // root, so bind always receives that root and never parent; the optional addView afterwards
    // gives the same attachment and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_profile_about_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ProfileAboutItemBinding bind(View rootView) {
    int id;
    missingId: {
      // The icon is checked before the text, and id is reassigned before each lookup, so the error
      // path reports whichever one was tried last.
      id = R.id.about_item_icon;
      CircleImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.about_item_text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // Both children exist at this point; the root must be a ConstraintLayout or this cast throws
      // ClassCastException.
      return new ProfileAboutItemBinding((ConstraintLayout) rootView, icon, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
