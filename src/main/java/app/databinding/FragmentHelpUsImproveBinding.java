/*
 * Wraps a layout of six DeleteReasonView rows, a description text and a submit button under a
 * ConstraintLayout root. inflate builds the tree, and bind resolves each child by id in a fixed
 * order, from description to submit. bind stops at the first id it cannot find and throws with
 * that id's resource name. The description must be present for bind to succeed, but the binding
 * keeps no field for it, so callers reach only the reason rows and the button.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import social.tsu.android.R;
import social.tsu.android.ui.view.DeleteReasonView;

public final class FragmentHelpUsImproveBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final DeleteReasonView reasonContent;

  @NonNull
  public final DeleteReasonView reasonNewAccount;

  @NonNull
  public final DeleteReasonView reasonOffended;

  @NonNull
  public final DeleteReasonView reasonOther;

  @NonNull
  public final DeleteReasonView reasonTechnicalIssues;

  @NonNull
  public final DeleteReasonView reasonUseTheApp;

  @NonNull
  public final Button submit;

  private FragmentHelpUsImproveBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView description, @NonNull DeleteReasonView reasonContent,
      @NonNull DeleteReasonView reasonNewAccount, @NonNull DeleteReasonView reasonOffended,
      @NonNull DeleteReasonView reasonOther, @NonNull DeleteReasonView reasonTechnicalIssues,
      @NonNull DeleteReasonView reasonUseTheApp, @NonNull Button submit) {
    this.rootView = rootView;
    this.reasonContent = reasonContent;
    this.reasonNewAccount = reasonNewAccount;
    this.reasonOffended = reasonOffended;
    this.reasonOther = reasonOther;
    this.reasonTechnicalIssues = reasonTechnicalIssues;
    this.reasonUseTheApp = reasonUseTheApp;
    this.submit = submit;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHelpUsImproveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent provides layout params only; when attachToParent is true the root is added below,
    // so parent must then be non-null.
    View root = inflater.inflate(R.layout.fragment_help_us_improve, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHelpUsImproveBinding bind(@NonNull View rootView) {
    // id follows the lookup in progress. If reason_offended is absent, the break leaves id set to
    // it, and the message names reason_offended even though the later ids were never tried.
    int id;
    missingId: {
      id = R.id.description;
      // Looked up so that a layout without it fails here; the constructor receives it but stores
      // no field for it.
      TextView description = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.reason_content;
      DeleteReasonView reasonContent = (DeleteReasonView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (reasonContent == null) {
        break missingId;
      }

      id = R.id.reason_new_account;
      DeleteReasonView reasonNewAccount = (DeleteReasonView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (reasonNewAccount == null) {
        break missingId;
      }

      id = R.id.reason_offended;
      DeleteReasonView reasonOffended = (DeleteReasonView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (reasonOffended == null) {
        break missingId;
      }

      id = R.id.reason_other;
      DeleteReasonView reasonOther = (DeleteReasonView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (reasonOther == null) {
        break missingId;
      }

      id = R.id.reason_technical_issues;
      DeleteReasonView reasonTechnicalIssues = (DeleteReasonView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (reasonTechnicalIssues == null) {
        break missingId;
      }

      id = R.id.reason_use_the_app;
      DeleteReasonView reasonUseTheApp = (DeleteReasonView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (reasonUseTheApp == null) {
        break missingId;
      }

      id = R.id.submit;
      Button submit = (Button) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (submit == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a ConstraintLayout.
      return new FragmentHelpUsImproveBinding((ConstraintLayout) rootView, description,
          reasonContent, reasonNewAccount, reasonOffended, reasonOther, reasonTechnicalIssues,
          reasonUseTheApp, submit);
    }
    // Runs only after a break and turns the failing id into its package:id/entry name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
