/*
 * Looks up the two buttons of a bottom dialog layout and holds them with its root. inflate creates
 * the layout and hands it to bind, which checks that each required child exists.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import social.tsu.android.R;

public final class DisplayCaseUpdateDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout cancelButton;

  @NonNull
  public final LinearLayout dontSaveButton;

  private DisplayCaseUpdateDialogBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout cancelButton, @NonNull LinearLayout dontSaveButton) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.dontSaveButton = dontSaveButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DisplayCaseUpdateDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no parent layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DisplayCaseUpdateDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false, so bind always receives this layout's own root;
    // attaching, when asked for, is done separately with addView.
    View root = inflater.inflate(R.layout.dialog_bottom_display_case_update, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DisplayCaseUpdateDialogBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, for the error message
    int id;
    // A missing view breaks out of this block with id still naming it; reaching the return means
    // both views were found.
    missingId: {
      id = R.id.dialog_cancel_button;
      LinearLayout cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.dialog_dont_save;
      LinearLayout dontSaveButton = ViewBindings.findChildViewById(rootView, id);
      if (dontSaveButton == null) {
        break missingId;
      }

      return new DisplayCaseUpdateDialogBinding((LinearLayout) rootView, cancelButton,
          dontSaveButton);
    }
    // Resolves the failing id to its resource name, so the exception names the view the layout
    // lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
