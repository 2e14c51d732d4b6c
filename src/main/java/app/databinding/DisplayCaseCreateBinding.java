/*
 * Binds the display-case creation form. inflate builds the layout detached from any parent,
 * optionally adds it to the parent, then hands the root to bind. bind resolves twenty-four
 * required views in a fixed order and stops at the first one missing. The root and ten of those
 * views are kept as public fields, and the rest are only checked for presence. A missing view ends
 * in a NullPointerException naming its resource, and a root that is not a ConstraintLayout fails
 * at the cast.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;

import social.tsu.android.R;
import social.tsu.android.ui.view.SelectedPreferencesView;

public final class DisplayCaseCreateBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind fills it from the view it was given, cast to ConstraintLayout.
   */
  private final ConstraintLayout rootView;

  /**
   * Resolved from the id btn_delete_display_case. Field names here differ from the ids, so trace
   * the layout by id, not by field name.
   */
  public final MaterialButton deleteButton;

  /**
   * Resolved from btn_share_preferences. The lookup is generic and is typed by this assignment, so
   * if that id names a view of another class, bind fails with ClassCastException.
   */
  public final SelectedPreferencesView sharePreferences;

  public final ImageView coverPicture;

  public final LinearLayout coverPictureButton;

  public final FrameLayout coverPictureContainer;

  public final TextView coverPictureError;

  public final EditText descriptionEdit;

  public final EditText displayCaseNameEdit;

  public final ProgressBar progressBar;

  public final ScrollView scrollView;

  /**
   * Every parameter is positional, and several share a type (seven TextViews, two EditTexts, two
   * ImageViews), so swapping two arguments still compiles but binds the wrong view. bind requires
   * each parameter's view to exist, even those with no field here.
   */
  private DisplayCaseCreateBinding(ConstraintLayout rootView,
      MaterialButton deleteButton, SelectedPreferencesView sharePreferences,
      ImageView coverPicture, LinearLayout coverPictureButton,
      FrameLayout coverPictureContainer, TextView coverPictureError,
      TextView coverPictureLabel, TextView createDisplayCaseTitle,
      EditText descriptionEdit, TextView descriptionEditLabel,
      TextInputLayout descriptionLayout,
      TextView descriptionRestrictionMessage,
      TextView displayCaseCreateFieldError, EditText displayCaseNameEdit,
      TextView displayCaseNameLabel, TextInputLayout displayCaseNameLayout,
      Guideline guidelineLeft, Guideline guidelineRight,
      ImageView addIcon, ConstraintLayout panel,
      LinearLayout panelDescription, ProgressBar progressBar,
      ScrollView scrollView, TextView tvAddPicture) {
    this.rootView = rootView;
    this.deleteButton = deleteButton;
    this.sharePreferences = sharePreferences;
    this.coverPicture = coverPicture;
    this.coverPictureButton = coverPictureButton;
    this.coverPictureContainer = coverPictureContainer;
    this.coverPictureError = coverPictureError;
    this.descriptionEdit = descriptionEdit;
    this.displayCaseNameEdit = displayCaseNameEdit;
    this.progressBar = progressBar;
    this.scrollView = scrollView;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflate, configure, and bind a new view hierarchy.
   *
   * @param inflater The LayoutInflater object that can be used to inflate any views in the layout.
   * @param parent Optional view to be the parent of the generated hierarchy (if attachToParent is true).
   * @param attachToParent Whether the inflated hierarchy should be attached to the parent parameter. If false, parent is only used to create the correct subclass of LayoutParams for the root view in the XML.
   * @return The view binding associated with the newly-inflated view.
   */
  public static DisplayCaseCreateBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the inflater returns the layout's own root, given the
    // parent's LayoutParams when parent is non-null. Attaching happens separately below.
    View root = inflater.inflate(R.layout.fragment_display_case_create, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the add, so a bind failure leaves the view already inside parent.
    return bind(root);
  }

  /**
   * Bind a new view hierarchy associated with the view parameter.
   *
   * @param rootView The view to associate with this view binding.
   * @return The view binding associated with the specified view.
   */
  public static DisplayCaseCreateBinding bind(View rootView) {
    // id is set before every lookup, so after a break it holds the id of the first view not found.
    int id;
    // Each failed lookup breaks out of this block to the throw below. Only a complete set of views
    // reaches the return inside it.
    missingId: {
      id = R.id.btn_delete_display_case;
      MaterialButton deleteButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteButton == null) {
        break missingId;
      }

      id = R.id.btn_share_preferences;
      SelectedPreferencesView sharePreferences = ViewBindings.findChildViewById(rootView, id);
      if (sharePreferences == null) {
        break missingId;
      }

      id = R.id.cover_picture;
      ImageView coverPicture = ViewBindings.findChildViewById(rootView, id);
      if (coverPicture == null) {
        break missingId;
      }

      id = R.id.cover_picture_button;
      LinearLayout coverPictureButton = ViewBindings.findChildViewById(rootView, id);
      if (coverPictureButton == null) {
        break missingId;
      }

      id = R.id.cover_picture_container;
      FrameLayout coverPictureContainer = ViewBindings.findChildViewById(rootView, id);
      if (coverPictureContainer == null) {
        break missingId;
      }

      id = R.id.cover_picture_error;
      TextView coverPictureError = ViewBindings.findChildViewById(rootView, id);
      if (coverPictureError == null) {
        break missingId;
      }

      id = R.id.cover_picture_label;
      TextView coverPictureLabel = ViewBindings.findChildViewById(rootView, id);
      if (coverPictureLabel == null) {
        break missingId;
      }

      id = R.id.create_display_case_title;
      TextView createDisplayCaseTitle = ViewBindings.findChildViewById(rootView, id);
      if (createDisplayCaseTitle == null) {
        break missingId;
      }

      id = R.id.description_edit;
      EditText descriptionEdit = ViewBindings.findChildViewById(rootView, id);
      if (descriptionEdit == null) {
        break missingId;
      }

      id = R.id.description_edit_label;
      TextView descriptionEditLabel = ViewBindings.findChildViewById(rootView, id);
      if (descriptionEditLabel == null) {
        break missingId;
      }

      id = R.id.description_layout;
      TextInputLayout descriptionLayout = ViewBindings.findChildViewById(rootView, id);
      if (descriptionLayout == null) {
        break missingId;
      }

      id = R.id.description_restriction_message;
      TextView descriptionRestrictionMessage = ViewBindings.findChildViewById(rootView, id);
      if (descriptionRestrictionMessage == null) {
        break missingId;
      }

      id = R.id.display_case_create_field_error;
      TextView displayCaseCreateFieldError = ViewBindings.findChildViewById(rootView, id);
      if (displayCaseCreateFieldError == null) {
        break missingId;
      }

      id = R.id.display_case_name_edit;
      EditText displayCaseNameEdit = ViewBindings.findChildViewById(rootView, id);
      if (displayCaseNameEdit == null) {
        break missingId;
      }

      id = R.id.display_case_name_label;
      TextView displayCaseNameLabel = ViewBindings.findChildViewById(rootView, id);
      if (displayCaseNameLabel == null) {
        break missingId;
      }

      id = R.id.display_case_name_layout;
      TextInputLayout displayCaseNameLayout = ViewBindings.findChildViewById(rootView, id);
      if (displayCaseNameLayout == null) {
        break missingId;
      }

      // The two guidelines are required like every other view, so removing either from the layout
      // makes bind throw.
      id = R.id.guideline_left;
      Guideline guidelineLeft = ViewBindings.findChildViewById(rootView, id);
      if (guidelineLeft == null) {
        break missingId;
      }

      id = R.id.guideline_right;
      Guideline guidelineRight = ViewBindings.findChildViewById(rootView, id);
      if (guidelineRight == null) {
        break missingId;
      }

      id = R.id.iv_add;
      ImageView addIcon = ViewBindings.findChildViewById(rootView, id);
      if (addIcon == null) {
        break missingId;
      }

      // panel is a nested ConstraintLayout found by id, separate from the root that is cast at the
      // return.
      id = R.id.panel;
      ConstraintLayout panel = ViewBindings.findChildViewById(rootView, id);
      if (panel == null) {
        break missingId;
      }

      id = R.id.panel_description;
      LinearLayout panelDescription = ViewBindings.findChildViewById(rootView, id);
      if (panelDescription == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.tv_add_picture;
      TextView tvAddPicture = ViewBindings.findChildViewById(rootView, id);
      if (tvAddPicture == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout, and the argument order must
      // match the constructor exactly.
      return new DisplayCaseCreateBinding((ConstraintLayout) rootView, deleteButton, sharePreferences,
          coverPicture, coverPictureButton, coverPictureContainer, coverPictureError,
          coverPictureLabel, createDisplayCaseTitle, descriptionEdit, descriptionEditLabel,
          descriptionLayout, descriptionRestrictionMessage, displayCaseCreateFieldError,
          displayCaseNameEdit, displayCaseNameLabel, displayCaseNameLayout, guidelineLeft,
          guidelineRight, addIcon, panel, panelDescription, progressBar, scrollView, tvAddPicture);
    }
    // Example: if description_layout is absent, the ten lookups before it succeed, id still holds
    // R.id.description_layout, and the message ends with that resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    // getResourceName throws Resources.NotFoundException instead if the resources do not know the
    // id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
