/*
 * Binds the fragment_community_create layout. inflate builds the view tree, bind walks it looking
 * up each required child by id, and the private constructor stores the resolved views in final
 * fields. An instance exists only once every lookup has succeeded; otherwise binding stops with a
 * NullPointerException that names the missing view's resource. The binding holds no other state,
 * so each inflated tree needs its own instance.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.textfield.TextInputLayout;

import social.tsu.android.R;

/**
 * Implements ViewBinding so callers can use it generically through getRoot. Because the
 * constructor is private, instances come only from inflate or bind.
 */
public final class FragmentCommunityCreateBinding implements androidx.viewbinding.ViewBinding {
  /**
   * The ConstraintLayout that the whole tree hangs from. bind casts the passed root to this type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout addPictureButton;

  @NonNull
  public final RadioButton exclusiveRadio;

  @NonNull
  public final RadioButton publicRadio;

  @NonNull
  public final Chip topicsChip;

  @NonNull
  public final ImageView coverPicture;

  @NonNull
  public final FrameLayout coverPictureContainer;

  @NonNull
  public final TextView coverPictureError;

  @NonNull
  public final Button createButton;

  @NonNull
  public final FrameLayout createButtonContainer;

  @NonNull
  public final MaterialButton deleteButton;

  @NonNull
  public final EditText descriptionEdit;

  @NonNull
  public final SwitchCompat moderationSwitch;

  @NonNull
  public final EditText nameEdit;

  @NonNull
  public final TextInputLayout nameLayout;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ChipGroup topicsChipGroup;

  @NonNull
  public final TextView topicsError;

  @NonNull
  public final TextView visibilityMessage;

  @NonNull
  public final RadioGroup typeRadioGroup;

  /**
   * Receives every looked-up view, including labels, icons, guidelines and the inner panel, but
   * keeps only those exposed as fields. The rest are passed in only because bind has already
   * proved they are present.
   */
  private FragmentCommunityCreateBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout addPictureButton, @NonNull ImageView addPictureIcon,
      @NonNull TextView addPictureText, @NonNull RadioButton btnRadioExclusive,
      @NonNull RadioButton exclusiveRadio, @NonNull RadioButton publicRadio,
      @NonNull Chip topicsChip, @NonNull TextView contentModerationLabel,
      @NonNull TextView contentModerationTitle, @NonNull ImageView coverPicture,
      @NonNull FrameLayout coverPictureContainer, @NonNull TextView coverPictureError,
      @NonNull TextView coverPictureLabel, @NonNull Button createButton,
      @NonNull FrameLayout createButtonContainer, @NonNull MaterialButton deleteButton,
      @NonNull EditText descriptionEdit, @NonNull LinearLayout descriptionContainer,
      @NonNull TextView descriptionLabel, @NonNull TextInputLayout descriptionLayout,
      @NonNull Guideline guidelineLeft, @NonNull Guideline guidelineRight,
      @NonNull ImageView moderationIcon, @NonNull SwitchCompat moderationSwitch,
      @NonNull EditText nameEdit, @NonNull TextView nameLabel,
      @NonNull TextInputLayout nameLayout, @NonNull ConstraintLayout panel,
      @NonNull ProgressBar progressBar, @NonNull ScrollView scrollView,
      @NonNull TextView titleText, @NonNull TextView topicLabel,
      @NonNull ChipGroup topicsChipGroup, @NonNull TextView topicsError,
      @NonNull TextView visibilityMessage, @NonNull TextView typeLabel,
      @NonNull RadioGroup typeRadioGroup) {
    // Only references are copied. The views still belong to the inflated tree, so the fields are
    // valid exactly as long as that tree is.
    this.rootView = rootView;
    this.addPictureButton = addPictureButton;
    this.exclusiveRadio = exclusiveRadio;
    this.publicRadio = publicRadio;
    this.topicsChip = topicsChip;
    this.coverPicture = coverPicture;
    this.coverPictureContainer = coverPictureContainer;
    this.coverPictureError = coverPictureError;
    this.createButton = createButton;
    this.createButtonContainer = createButtonContainer;
    this.deleteButton = deleteButton;
    this.descriptionEdit = descriptionEdit;
    this.moderationSwitch = moderationSwitch;
    this.nameEdit = nameEdit;
    this.nameLayout = nameLayout;
    this.progressBar = progressBar;
    this.scrollView = scrollView;
    this.titleText = titleText;
    this.topicsChipGroup = topicsChipGroup;
    this.topicsError = topicsError;
    this.visibilityMessage = visibilityMessage;
    this.typeRadioGroup = typeRadioGroup;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same root that was passed to bind, typed as ConstraintLayout.
    return rootView;
  }

  /**
   * When attachToParent is true, parent must be non-null, because the root is added to it with
   * addView.
   */
  @NonNull
  public static FragmentCommunityCreateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed so it can supply layout params, but attach is always false. Inflating this
    // way returns the new root rather than the parent, which is what bind needs.
    View root = inflater.inflate(R.layout.fragment_community_create, parent, false);
    if (attachToParent) {
      // Adds the root as the parent's last child.
      parent.addView(root);
    }
    // Binding always runs on the new root, whether or not it was attached.
    return bind(root);
  }

  /**
   * Precondition: rootView must be a ConstraintLayout with every required id among its
   * descendants. Otherwise the cast at the end fails, or a lookup ends in the exception below.
   */
  @NonNull
  public static FragmentCommunityCreateBinding bind(@NonNull View rootView) {
    // Each required child view is looked up in turn; the first missing one is reported by its resource name.
    int id;
    // Labelled block: any break skips the constructor call and falls through to the error path. id
    // is declared outside it so the failing id is still readable after the break.
    missingId: {
      id = R.id.add_picture_button;
      // findChildViewById searches the subtrees of rootView's children, never rootView itself. A
      // root that is not a ViewGroup finds nothing, so binding fails on this first lookup.
      LinearLayout addPictureButton = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (addPictureButton == null) {
        break missingId;
      }

      id = R.id.add_picture_iv;
      ImageView addPictureIcon = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (addPictureIcon == null) {
        break missingId;
      }

      id = R.id.add_picture_tv;
      TextView addPictureText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (addPictureText == null) {
        break missingId;
      }

      // Looked up only to prove it exists. It is passed to the constructor but not kept in a
      // field.
      id = R.id.btn_radio_exclusive;
      RadioButton btnRadioExclusive = (RadioButton) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (btnRadioExclusive == null) {
        break missingId;
      }

      // The view with this id is the one exposed as exclusiveRadio.
      id = R.id.btn_radio_private;
      RadioButton exclusiveRadio = (RadioButton) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (exclusiveRadio == null) {
        break missingId;
      }

      id = R.id.btn_radio_public;
      RadioButton publicRadio = (RadioButton) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (publicRadio == null) {
        break missingId;
      }

      id = R.id.chip_topics_list;
      // The cast runs before the null check. A view with this id of another class throws
      // ClassCastException here instead of reaching the error path.
      Chip topicsChip = (Chip) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (topicsChip == null) {
        break missingId;
      }

      id = R.id.content_moderation_label;
      TextView contentModerationLabel = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (contentModerationLabel == null) {
        break missingId;
      }

      id = R.id.content_moderation_title;
      TextView contentModerationTitle = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (contentModerationTitle == null) {
        break missingId;
      }

      id = R.id.cover_picture;
      ImageView coverPicture = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (coverPicture == null) {
        break missingId;
      }

      id = R.id.cover_picture_container;
      FrameLayout coverPictureContainer = (FrameLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (coverPictureContainer == null) {
        break missingId;
      }

      id = R.id.cover_picture_error;
      TextView coverPictureError = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (coverPictureError == null) {
        break missingId;
      }

      id = R.id.cover_picture_label;
      TextView coverPictureLabel = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (coverPictureLabel == null) {
        break missingId;
      }

      id = R.id.create_button;
      Button createButton = (Button) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (createButton == null) {
        break missingId;
      }

      id = R.id.create_button_container;
      FrameLayout createButtonContainer = (FrameLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (createButtonContainer == null) {
        break missingId;
      }

      id = R.id.delete_button;
      MaterialButton deleteButton = (MaterialButton) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (deleteButton == null) {
        break missingId;
      }

      // The description EditText is exposed. Its container, label and layout, looked up next, are
      // required but not exposed.
      id = R.id.description;
      EditText descriptionEdit = (EditText) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (descriptionEdit == null) {
        break missingId;
      }

      id = R.id.description_container;
      LinearLayout descriptionContainer = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (descriptionContainer == null) {
        break missingId;
      }

      id = R.id.description_label;
      TextView descriptionLabel = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (descriptionLabel == null) {
        break missingId;
      }

      id = R.id.description_layout;
      TextInputLayout descriptionLayout = (TextInputLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (descriptionLayout == null) {
        break missingId;
      }

      // Guidelines draw nothing, yet a missing one still fails bind like any visible view.
      id = R.id.guideline_left;
      Guideline guidelineLeft = (Guideline) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (guidelineLeft == null) {
        break missingId;
      }

      id = R.id.guideline_right;
      Guideline guidelineRight = (Guideline) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (guidelineRight == null) {
        break missingId;
      }

      id = R.id.moderation_icon;
      ImageView moderationIcon = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (moderationIcon == null) {
        break missingId;
      }

      id = R.id.moderation_switch;
      SwitchCompat moderationSwitch = (SwitchCompat) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (moderationSwitch == null) {
        break missingId;
      }

      id = R.id.name_edit_text;
      EditText nameEdit = (EditText) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (nameEdit == null) {
        break missingId;
      }

      id = R.id.name_label;
      TextView nameLabel = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (nameLabel == null) {
        break missingId;
      }

      id = R.id.name_layout;
      TextInputLayout nameLayout = (TextInputLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (nameLayout == null) {
        break missingId;
      }

      // Lookup order decides what gets reported. If both create_button and panel were missing,
      // create_button would be named because it is checked first.
      id = R.id.panel;
      ConstraintLayout panel = (ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (panel == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = (ProgressBar) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      ScrollView scrollView = (ScrollView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      // This id is read from a library's R class instead of the app's own R. The search still runs
      // over this layout's tree.
      id = com.appsflyer.R.id.title;
      TextView titleText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.topic_label;
      TextView topicLabel = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (topicLabel == null) {
        break missingId;
      }

      id = R.id.topics_chip_group;
      ChipGroup topicsChipGroup = (ChipGroup) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (topicsChipGroup == null) {
        break missingId;
      }

      id = R.id.topics_error;
      TextView topicsError = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (topicsError == null) {
        break missingId;
      }

      id = R.id.tv_visibility_message;
      TextView visibilityMessage = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (visibilityMessage == null) {
        break missingId;
      }

      id = R.id.type_label;
      TextView typeLabel = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (typeLabel == null) {
        break missingId;
      }

      // Last lookup. Passing it means every id checked above was found.
      id = R.id.type_radiogroup;
      RadioGroup typeRadioGroup = (RadioGroup) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (typeRadioGroup == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The cast throws ClassCastException if the root
      // is not a ConstraintLayout.
      return new FragmentCommunityCreateBinding((ConstraintLayout) rootView, addPictureButton,
          addPictureIcon, addPictureText, btnRadioExclusive, exclusiveRadio, publicRadio,
          topicsChip, contentModerationLabel, contentModerationTitle, coverPicture,
          coverPictureContainer, coverPictureError, coverPictureLabel, createButton,
          createButtonContainer, deleteButton, descriptionEdit, descriptionContainer,
          descriptionLabel, descriptionLayout, guidelineLeft, guidelineRight, moderationIcon,
          moderationSwitch, nameEdit, nameLabel, nameLayout, panel, progressBar, scrollView,
          titleText, topicLabel, topicsChipGroup, topicsError, visibilityMessage, typeLabel,
          typeRadioGroup);
    }
    // Reached only through a break. getResourceName turns the numeric id into its
    // package:type/entry form; a missing topics_error, for example, gives a name ending in
    // id/topics_error.
    String missingId = rootView.getResources().getResourceName(id);
    // No partial binding is returned. The caller gets this exception instead of an instance with
    // null fields.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
