/*
 * Abstract data binding base that exposes a single validation input field and a protected view
 * model slot. It declares no inflate or bind method, so instances come only from a subclass
 * constructor.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputLayout;

import app.resource.ProfileFormViewModel;
import social.tsu.android.ui.view.ValidationTextInputEditText;

public abstract class EditAccountBaseBinding extends ViewDataBinding {
  @NonNull
  public final ValidationTextInputEditText validationInput;

  protected ProfileFormViewModel viewModel;

  protected EditAccountBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ValidationTextInputEditText validationInput, TextInputLayout validationInputLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.validationInput = validationInput;
  }
}
