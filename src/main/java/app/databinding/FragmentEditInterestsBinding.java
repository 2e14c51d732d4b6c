/*
 * Wraps the edit-interests screen, whose ConstraintLayout root holds a toolbar with title and save
 * button, a progress bar, a privacy button with its label, a hint and a topics list. inflate
 * builds the view tree and hands it to bind. bind looks up each child by id and returns a holder
 * of final references to the views it found. bind can also be called on a view inflated elsewhere.
 * A layout that lacks any of the nine ids makes bind throw rather than return a partly filled
 * binding.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;

import social.tsu.android.R;

public final class FragmentEditInterestsBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton interestsPrivacy;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final FrameLayout toolbarContainer;

  @NonNull
  public final TextView toolbarSaveButton;

  @NonNull
  public final TextView toolbarTitle;

  @NonNull
  public final TextView topicsHint;

  @NonNull
  public final RecyclerView topicsRecyclerView;

  @NonNull
  public final TextView visibilityLabel;

  private FragmentEditInterestsBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton interestsPrivacy, @NonNull ProgressBar progressBar,
      @NonNull Toolbar toolbar, @NonNull FrameLayout toolbarContainer,
      @NonNull TextView toolbarSaveButton, @NonNull TextView toolbarTitle,
      @NonNull TextView topicsHint, @NonNull RecyclerView topicsRecyclerView,
      @NonNull TextView visibilityLabel) {
    this.rootView = rootView;
    this.interestsPrivacy = interestsPrivacy;
    this.progressBar = progressBar;
    this.toolbar = toolbar;
    this.toolbarContainer = toolbarContainer;
    this.toolbarSaveButton = toolbarSaveButton;
    this.toolbarTitle = toolbarTitle;
    this.topicsHint = topicsHint;
    this.topicsRecyclerView = topicsRecyclerView;
    this.visibilityLabel = visibilityLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same view that was passed to bind, so a fragment can return it as its content
    // view.
    return rootView;
  }

  @NonNull
  public static FragmentEditInterestsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets that parent's layout params; attachment happens
    // below and only on request, so parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_edit_interests, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEditInterestsBinding bind(@NonNull View rootView) {
    // id always holds the id of the lookup in progress, so after a failed lookup the code below
    // the labeled block knows which view was missing.
    int id;
    // Every failed lookup breaks out of this block, and the return inside it runs only when all
    // nine views were found.
    missingId: {
      id = R.id.interests_privacy;
      // findChildViewById searches the views below rootView, skipping rootView itself. The cast
      // assumes the layout declares a MaterialButton under this id; any other type throws
      // ClassCastException.
      MaterialButton interestsPrivacy = (MaterialButton) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (interestsPrivacy == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = (ProgressBar) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_container;
      FrameLayout toolbarContainer = (FrameLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (toolbarContainer == null) {
        break missingId;
      }

      id = R.id.toolbar_save_button;
      TextView toolbarSaveButton = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (toolbarSaveButton == null) {
        break missingId;
      }

      id = R.id.toolbar_title;
      TextView toolbarTitle = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      id = R.id.topics_hint;
      TextView topicsHint = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (topicsHint == null) {
        break missingId;
      }

      id = R.id.topics_recycler_view;
      RecyclerView topicsRecyclerView = (RecyclerView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (topicsRecyclerView == null) {
        break missingId;
      }

      id = R.id.visibility_label;
      TextView visibilityLabel = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (visibilityLabel == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a ConstraintLayout.
      return new FragmentEditInterestsBinding((ConstraintLayout) rootView, interestsPrivacy,
          progressBar, toolbar, toolbarContainer, toolbarSaveButton, toolbarTitle, topicsHint,
          topicsRecyclerView, visibilityLabel);
    }
    // Reached only through a break. For example, if toolbar_title is absent, id still holds that
    // id and getResourceName yields its full name in package:id/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    // Reports the missing view at bind time instead of leaving a null field that would fail later
    // on first use.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
