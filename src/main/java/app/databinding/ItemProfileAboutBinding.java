/*
 * Binds one profile about row: a circular icon, an ImageView next to it, a text and a title.
 * inflate creates the row unattached, adds it to the parent if asked, and then calls bind. bind
 * finds the four children by id in order. The first child that is absent aborts with a
 * NullPointerException carrying its resource name. The root passed to bind must be a
 * ConstraintLayout.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import social.tsu.android.R;

public final class ItemProfileAboutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CircleImageView aboutItemIcon;

  @NonNull
  public final ImageView aboutItemPrivateIcon;

  @NonNull
  public final TextView aboutItemText;

  @NonNull
  public final TextView aboutItemTitle;

  /**
   * Private, so instances come only from bind after all four views are found.
   */
  private ItemProfileAboutBinding(@NonNull ConstraintLayout rootView,
      @NonNull CircleImageView aboutItemIcon, @NonNull ImageView aboutItemPrivateIcon,
      @NonNull TextView aboutItemText, @NonNull TextView aboutItemTitle) {
    this.rootView = rootView;
    this.aboutItemIcon = aboutItemIcon;
    this.aboutItemPrivateIcon = aboutItemPrivateIcon;
    this.aboutItemText = aboutItemText;
    this.aboutItemTitle = aboutItemTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemProfileAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from adding the row. parent, when non-null, still supplies the
    // layout params.
    View root = inflater.inflate(R.layout.item_profile_about, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, or this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemProfileAboutBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // A break leaves id at the lookup that failed, so the message after the block names exactly
    // that view.
    missingId: {
      id = R.id.about_item_icon;
      CircleImageView aboutItemIcon = (CircleImageView) ViewBindings.findChildViewById(rootView, id);
      if (aboutItemIcon == null) {
        break missingId;
      }

      id = R.id.about_item_private_icon;
      // A view with this id that is not an ImageView throws ClassCastException instead of the
      // missing-view error.
      ImageView aboutItemPrivateIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (aboutItemPrivateIcon == null) {
        break missingId;
      }

      id = R.id.about_item_text;
      TextView aboutItemText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (aboutItemText == null) {
        break missingId;
      }

      id = R.id.about_item_title;
      TextView aboutItemTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (aboutItemTitle == null) {
        break missingId;
      }

      // Reached only when all four lookups succeeded. The root cast fails with ClassCastException
      // if the root is not a ConstraintLayout.
      return new ItemProfileAboutBinding((ConstraintLayout) rootView, aboutItemIcon,
          aboutItemPrivateIcon, aboutItemText, aboutItemTitle);
    }
    // getResourceName gives the package:type/name form of id and throws
    // Resources.NotFoundException for an id these resources do not know.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
