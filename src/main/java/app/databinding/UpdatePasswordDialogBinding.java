/*
 * Declares typed references to the password-change dialog's views, a bindable
 * ProfileFormViewModel, and inflate entry points for R.layout.dialog_account_update_password. The
 * constructor copies the views it is given into final fields after setting up the ViewDataBinding
 * base, and subclasses provide the view model through setViewModel. Inflation creates the layout
 * with no parent and without attaching it.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputLayout;

import app.resource.ProfileFormViewModel;
import social.tsu.android.R;
import social.tsu.android.ui.view.ValidationTextInputEditText;

public abstract class UpdatePasswordDialogBinding extends ViewDataBinding {
  public final LinearLayout rootLayout;

  public final ValidationTextInputEditText oldPasswordInput;

  public final TextInputLayout oldPasswordLayout;

  public final ValidationTextInputEditText newPasswordInput;

  public final TextInputLayout newPasswordLayout;

  public final ValidationTextInputEditText confirmPasswordInput;

  @Bindable
  protected ProfileFormViewModel mViewModel;

  /**
   * The parameter order must match the casts in the subclass's super call, which supplies each
   * view by position.
   */
  protected UpdatePasswordDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout rootLayout, ValidationTextInputEditText oldPasswordInput,
      TextInputLayout oldPasswordLayout, ValidationTextInputEditText newPasswordInput,
      TextInputLayout newPasswordLayout, TextView tvOldPassword,
      ValidationTextInputEditText confirmPasswordInput, TextInputLayout confirmPasswordLayout,
      TextView tvPasswordErrorRequirements) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.oldPasswordInput = oldPasswordInput;
    this.oldPasswordLayout = oldPasswordLayout;
    this.newPasswordInput = newPasswordInput;
    this.newPasswordLayout = newPasswordLayout;
    this.confirmPasswordInput = confirmPasswordInput;
  }

  public abstract void setViewModel(@Nullable ProfileFormViewModel viewModel);

  @NonNull
  public static UpdatePasswordDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static UpdatePasswordDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false returns a detached root, so the caller must add it to
    // a window or container itself.
    return ViewDataBinding.<UpdatePasswordDialogBinding>inflateInternal(inflater, R.layout.dialog_account_update_password, null, false, component);
  }
}
