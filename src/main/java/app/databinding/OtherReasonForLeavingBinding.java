/*
 * Binds the text input and submit button of a single-field form layout. inflate creates the layout
 * and passes it to bind, which requires both views and throws with the name of the first one
 * missing.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import social.tsu.android.R;

public final class OtherReasonForLeavingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText otherReasonInput;

  @NonNull
  public final Button submitButton;

  private OtherReasonForLeavingBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText otherReasonInput, @NonNull Button submitButton) {
    this.rootView = rootView;
    this.otherReasonInput = otherReasonInput;
    this.submitButton = submitButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OtherReasonForLeavingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attached during inflation; addView below attaches it only when attachToParent is true,
    // and parent must be non-null in that case.
    View root = inflater.inflate(R.layout.fragment_other_reason_for_leaving, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OtherReasonForLeavingBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, for the error message
    int id;
    // Looks up the input first, then the button; a null result jumps past the constructor to the
    // error path with id set.
    missingId: {
      id = R.id.other_reason;
      EditText otherReasonInput = ViewBindings.findChildViewById(rootView, id);
      if (otherReasonInput == null) {
        break missingId;
      }

      id = R.id.submit;
      Button submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout.
      return new OtherReasonForLeavingBinding((ConstraintLayout) rootView, otherReasonInput,
          submitButton);
    }
    // getResourceName turns the numeric id into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
