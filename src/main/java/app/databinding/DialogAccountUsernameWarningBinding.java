/*
 * Abstract data binding for the username-warning dialog layout. It exposes the content container,
 * the password field and the password field's layout, plus a protected view model slot that a
 * concrete binding fills through setViewModel. Both inflate methods create the layout detached
 * from any parent through ViewDataBinding.inflateInternal.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputLayout;

import app.resource.ProfileFormViewModel;
import social.tsu.android.R;
import social.tsu.android.ui.view.ValidationTextInputEditText;

public abstract class DialogAccountUsernameWarningBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final ValidationTextInputEditText passwordInput;

  @NonNull
  public final TextInputLayout passwordLayout;

  /**
   * Protected so that the concrete binding implementing setViewModel can store the bound form view
   * model here.
   */
  protected ProfileFormViewModel viewModel;

  protected DialogAccountUsernameWarningBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout contentLayout, TextView warningMessage,
      ValidationTextInputEditText passwordInput, TextInputLayout passwordLayout,
      TextView warningTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contentLayout = contentLayout;
    this.passwordInput = passwordInput;
    this.passwordLayout = passwordLayout;
  }

  public abstract void setViewModel(@Nullable ProfileFormViewModel viewModel);

  @NonNull
  public static DialogAccountUsernameWarningBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the app-wide default binding component, which is null unless one was set through
    // DataBindingUtil.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogAccountUsernameWarningBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent with attach set to false, so the returned root is not in any hierarchy
    // and the caller must add it. The cast relies on the binding created for this layout being
    // this type.
    return (DialogAccountUsernameWarningBinding)ViewDataBinding.inflateInternal(inflater, R.layout.dialog_account_username_warning, null, false, component)
     ;
  }
}
