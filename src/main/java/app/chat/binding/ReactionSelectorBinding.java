/*
 * Binds a reaction selector laid out in a ConstraintLayout with an option button, a RadioGroup of
 * tabs, a ViewPager2 and three ToggleButtons. inflate creates the layout and passes it to bind.
 * bind resolves the children by id in a fixed order and takes the root itself as containerLayout.
 * It throws a NullPointerException naming the first id it cannot find.
 */
package app.chat.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RadioGroup;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.card.MaterialCardView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import social.tsu.android.R;

public final class ReactionSelectorBinding implements ViewBinding {
  @NonNull private final ConstraintLayout rootView;

  @NonNull public final ImageButton optionButton;

  @NonNull public final RadioGroup tabGroup;

  @NonNull public final ViewPager2 viewPager;

  @NonNull public final ToggleButton firstToggle;

  /**
   * Refers to the same ConstraintLayout as getRoot(), not to a separate child.
   */
  @NonNull public final ConstraintLayout containerLayout;

  @NonNull public final ToggleButton secondToggle;

  @NonNull public final ToggleButton thirdToggle;

  private ReactionSelectorBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton optionButton, @NonNull RadioGroup tabGroup,
      @NonNull ViewPager2 viewPager, @NonNull ToggleButton firstToggle,
      @NonNull ConstraintLayout containerLayout, @NonNull ToggleButton secondToggle,
      @NonNull ToggleButton thirdToggle, @NonNull MaterialCardView cardView) {
    this.rootView = rootView;
    this.optionButton = optionButton;
    this.tabGroup = tabGroup;
    this.viewPager = viewPager;
    this.firstToggle = firstToggle;
    this.containerLayout = containerLayout;
    this.secondToggle = secondToggle;
    this.thirdToggle = thirdToggle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReactionSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // Inflated against the parent without attaching, so the layout params match the parent;
    // attachToParent decides the add.
    View root = inflater.inflate(R.layout.chat_item_reaction_selector, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReactionSelectorBinding bind(@NonNull View rootView) {
    int id;
    // id is updated just before each search, and the first null result breaks out with that id. If
    // only third_toggle is absent, five lookups succeed and the error names third_toggle.
    missingId: {
      id = R.id.option_button;
      ImageButton optionButton = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (optionButton == null) {
        break missingId;
      }

      id = R.id.tab_group;
      RadioGroup tabGroup = (RadioGroup) ViewBindings.findChildViewById(rootView, id);
      if (tabGroup == null) {
        break missingId;
      }

      id = R.id.view_pager;
      // The pager must be a ViewPager2; another type under view_pager throws ClassCastException.
      ViewPager2 viewPager = (ViewPager2) ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.first_toggle;
      // Each toggle is resolved on its own, and their order decides which one is named if several
      // are absent.
      ToggleButton firstToggle = (ToggleButton) ViewBindings.findChildViewById(rootView, id);
      if (firstToggle == null) {
        break missingId;
      }

      // The root is taken directly because findChildViewById searches only descendants and would
      // never return the root itself.
      ConstraintLayout containerLayout = (ConstraintLayout) rootView;

      id = R.id.second_toggle;
      ToggleButton secondToggle = (ToggleButton) ViewBindings.findChildViewById(rootView, id);
      if (secondToggle == null) {
        break missingId;
      }

      id = R.id.third_toggle;
      ToggleButton thirdToggle = (ToggleButton) ViewBindings.findChildViewById(rootView, id);
      if (thirdToggle == null) {
        break missingId;
      }

      id = R.id.card_view;
      MaterialCardView cardView = (MaterialCardView) ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      return new ReactionSelectorBinding((ConstraintLayout) rootView, optionButton, tabGroup,
          viewPager, firstToggle, containerLayout, secondToggle, thirdToggle, cardView);
    }
    // The id left by the break is expanded to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
