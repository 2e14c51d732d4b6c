/*
 * Holds typed references to the views of the edit-account layout: three buttons, four text inputs
 * each with its enclosing TextInputLayout, and a progress bar. It also holds a
 * SignupUsernameViewModel variable. Callers get an instance through inflate, which passes the
 * layout resource to the data binding runtime. The runtime creates the concrete subclass and hands
 * the views it found to the protected constructor. How a new view model reaches the views is left
 * to that subclass through the abstract setter.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;

import signup.SignupUsernameViewModel;

import social.tsu.android.R;
import social.tsu.android.ui.view.ValidationTextInputEditText;

/**
 * Abstract, so instances exist only as the concrete subclass that the data binding runtime creates
 * for R.layout.edit_account.
 */
public abstract class EditAccountBinding extends ViewDataBinding {
  @NonNull
  public final MaterialButton saveButton;

  @NonNull
  public final MaterialButton cancelButton;

  @NonNull
  public final MaterialButton deleteButton;

  @NonNull
  public final ValidationTextInputEditText firstNameInput;

  @NonNull
  public final TextInputLayout firstNameLayout;

  @NonNull
  public final ValidationTextInputEditText lastNameInput;

  @NonNull
  public final TextInputLayout lastNameLayout;

  @NonNull
  public final ValidationTextInputEditText emailInput;

  @NonNull
  public final TextInputLayout emailLayout;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ValidationTextInputEditText usernameInput;

  @NonNull
  public final TextInputLayout usernameLayout;

  /**
   * Protected so the subclass that implements setViewModel can keep the value. Nothing in this
   * class assigns it, so it stays null until the subclass does.
   */
  protected SignupUsernameViewModel viewModel;

  /**
   * Argument positions must match what the concrete subclass passes. The four label TextViews take
   * slots but get no fields. _localFieldCount goes to the base class as the number of observable
   * fields it tracks.
   */
  protected EditAccountBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton saveButton, MaterialButton cancelButton, MaterialButton deleteButton,
      ValidationTextInputEditText firstNameInput, TextView firstNameLabel,
      TextInputLayout firstNameLayout, ValidationTextInputEditText lastNameInput,
      TextView lastNameLabel, TextInputLayout lastNameLayout,
      ValidationTextInputEditText emailInput, TextView emailLabel, TextInputLayout emailLayout,
      ProgressBar progressBar, ValidationTextInputEditText usernameInput, TextView usernameLabel,
      TextInputLayout usernameLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.saveButton = saveButton;
    this.cancelButton = cancelButton;
    this.deleteButton = deleteButton;
    this.firstNameInput = firstNameInput;
    this.firstNameLayout = firstNameLayout;
    this.lastNameInput = lastNameInput;
    this.lastNameLayout = lastNameLayout;
    this.emailInput = emailInput;
    this.emailLayout = emailLayout;
    this.progressBar = progressBar;
    this.usernameInput = usernameInput;
    this.usernameLayout = usernameLayout;
  }

  /**
   * Accepts null. Each implementation decides whether a null model clears the bound views or
   * leaves them unchanged.
   */
  public abstract void setViewModel(@Nullable SignupUsernameViewModel viewModel);

  @NonNull
  public static EditAccountBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with the component registered in DataBindingUtil. That component may be null when
    // none was ever set.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EditAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with a null parent and without attaching, so the caller must add getRoot() to a
    // container itself. The cast holds because the runtime returns the binding registered for this
    // layout id.
    return (EditAccountBinding) ViewDataBinding.inflateInternal(inflater, R.layout.edit_account, null, false, component);
  }
}
