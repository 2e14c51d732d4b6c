/*
 * Wraps one topic category row, which holds a category name and a chip group for its topics under
 * a ConstraintLayout root. inflate builds the row, and bind looks up the two children in order.
 * bind throws with the resource name of the first child it cannot find.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.chip.ChipGroup;

import social.tsu.android.R;

public final class ItemTopicCategoryBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView categoryName;

  @NonNull
  public final ChipGroup topicsChipGroup;

  private ItemTopicCategoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView categoryName, @NonNull ChipGroup topicsChipGroup) {
    this.rootView = rootView;
    this.categoryName = categoryName;
    this.topicsChipGroup = topicsChipGroup;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTopicCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The row is inflated against the parent for layout params but not attached there, unless
    // attachToParent asks for it; in that case parent must be non-null.
    View root = inflater.inflate(R.layout.item_topic_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTopicCategoryBinding bind(@NonNull View rootView) {
    // id records the lookup in progress: category_name first, then topics_chip_group.
    int id;
    missingId: {
      id = R.id.category_name;
      TextView categoryName = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (categoryName == null) {
        break missingId;
      }

      id = R.id.topics_chip_group;
      ChipGroup topicsChipGroup = (ChipGroup) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (topicsChipGroup == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed.
      return new ItemTopicCategoryBinding((ConstraintLayout) rootView, categoryName,
          topicsChipGroup);
    }
    // If category_name is missing, the chip group is never looked up and the message names
    // category_name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
