/*
 * Binding for the dialog_account_delete_confirmation layout. The generated subclass supplies the
 * view wiring. The two static inflate methods build an instance from that layout resource.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;

import social.tsu.android.R;

public abstract class DialogAccountDeleteConfirmationBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final Button cancelButton;

  @NonNull
  public final MaterialButton confirmButton;

  @NonNull
  public final EditText inputField;

  /**
   * Takes seven views but keeps only four. The message, input layout and title views are accepted
   * and then dropped.
   */
  protected DialogAccountDeleteConfirmationBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout container, Button cancelButton,
      MaterialButton confirmButton, EditText inputField, TextView message0,
      TextInputLayout inputLayout, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.cancelButton = cancelButton;
    this.confirmButton = confirmButton;
    this.inputField = inputField;
  }

  @NonNull
  public static DialogAccountDeleteConfirmationBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the default binding component, so no custom component is involved.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogAccountDeleteConfirmationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attachment, so the root gets no layout params from a parent.
    return (DialogAccountDeleteConfirmationBinding) ViewDataBinding.inflateInternal(inflater, R.layout.dialog_account_delete_confirmation, null, false, component);
  }
}
