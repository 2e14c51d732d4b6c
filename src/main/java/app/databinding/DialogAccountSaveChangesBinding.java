/*
 * Binds the save-changes dialog layout to a profile form view model through data binding. Callers
 * obtain an instance from inflate, which inflates the dialog layout with no parent, and then pass
 * the view model to setModel. The concrete subclass that inflateInternal returns implements
 * setModel and the binding work. This class exposes only the container, the password field and
 * that field's input layout.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputLayout;

import app.resource.ProfileFormViewModel;
import social.tsu.android.R;
import social.tsu.android.ui.view.ValidationTextInputEditText;

public abstract class DialogAccountSaveChangesBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final ValidationTextInputEditText passwordInput;

  @NonNull
  public final TextInputLayout passwordLayout;

  /**
   * Holds the view model last passed to setModel, and is null until then.
   */
  protected ProfileFormViewModel mModel;

  protected DialogAccountSaveChangesBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout container, TextView description,
      ValidationTextInputEditText passwordInput, TextInputLayout passwordLayout, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.passwordInput = passwordInput;
    this.passwordLayout = passwordLayout;
  }

  public abstract void setModel(@Nullable ProfileFormViewModel model);

  @NonNull
  public static DialogAccountSaveChangesBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the process-wide default binding component, so a layout that needs a custom component
    // must use the two-argument overload.
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogAccountSaveChangesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and attach=false, so the root gets no layout params from a container
    // and the caller must add it to the dialog.
    return (DialogAccountSaveChangesBinding) ViewDataBinding.inflateInternal(inflater,
        R.layout.dialog_account_save_changes, null, false, component);
  }
}
