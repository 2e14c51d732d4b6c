/*
 * Holds the views of the create_account_fragment layout and a bindable CreateAccountViewModel
 * slot, on top of the data binding base class. The static inflate overloads pass the layout id to
 * ViewDataBinding.inflateInternal, which builds the concrete binding and hands its views to the
 * protected constructor. Callers then supply a view model through setViewModel, and getViewModel
 * reads back mViewModel, so it returns null until a model has been stored.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;

import auth.createaccount.CreateAccountViewModel;
import social.tsu.android.R;
import social.tsu.android.ui.view.ValidationTextInputEditText;

/**
 * Abstract with a protected constructor, so callers get instances only from the inflate methods or
 * a subclass, never by direct construction.
 */
public abstract class CreateAccountFragmentBinding extends ViewDataBinding {
  @NonNull
  public final CheckBox termsCheckBox;

  @NonNull
  public final MaterialButton submitButton;

  @NonNull
  public final ValidationTextInputEditText emailInput;

  @NonNull
  public final TextInputLayout emailLayout;

  @NonNull
  public final ValidationTextInputEditText passwordInput;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextInputLayout passwordLayout;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView errorText;

  @NonNull
  public final CheckBox newsletterCheckBox;

  @NonNull
  public final ImageView logoImage;

  @NonNull
  public final TextView footerText;

  @NonNull
  public final ValidationTextInputEditText usernameInput;

  @NonNull
  public final TextInputLayout usernameLayout;

  @Bindable
  protected CreateAccountViewModel mViewModel;

  /**
   * _bindingComponent and _localFieldCount go to the base class unchanged, and the view arguments
   * arrive in the order inflateInternal resolves them from the layout.
   */
  protected CreateAccountFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CheckBox termsCheckBox, MaterialButton submitButton, ValidationTextInputEditText emailInput,
      TextInputLayout emailLayout, TextView emailHint, NestedScrollView formContainer,
      ValidationTextInputEditText passwordInput, TextView titleText,
      TextInputLayout passwordLayout, ProgressBar progressBar, TextView errorText,
      CheckBox newsletterCheckBox, ImageView logoImage, ConstraintLayout errorContainer,
      TextView errorTitle, TextView footerText, ValidationTextInputEditText usernameInput,
      TextView usernameHint, TextInputLayout usernameLayout, Guideline guidelineEnd,
      Guideline guidelineStart) {
    // The base constructor must run before any final field is assigned, because Java requires
    // super to come first; it records the component and root view.
    super(_bindingComponent, _root, _localFieldCount);
    this.termsCheckBox = termsCheckBox;
    this.submitButton = submitButton;
    this.emailInput = emailInput;
    this.emailLayout = emailLayout;
    this.passwordInput = passwordInput;
    this.titleText = titleText;
    this.passwordLayout = passwordLayout;
    this.progressBar = progressBar;
    this.errorText = errorText;
    this.newsletterCheckBox = newsletterCheckBox;
    this.logoImage = logoImage;
    this.footerText = footerText;
    this.usernameInput = usernameInput;
    this.usernameLayout = usernameLayout;
  }

  /**
   * Implemented by the concrete binding, which decides how the model reaches the layout
   * expressions.
   */
  public abstract void setViewModel(@Nullable CreateAccountViewModel viewModel);

  @Nullable
  public CreateAccountViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static CreateAccountFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // DataBindingUtil.getDefaultComponent returns the app-wide component, or null if none was set,
    // so this overload behaves like the deprecated one called with that value.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CreateAccountFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root supplies layout params even when attachToRoot is false, and attachToRoot true adds the
    // inflated tree to root before the binding is returned.
    return ViewDataBinding.inflateInternal(inflater, R.layout.create_account_fragment, root,
        attachToRoot, component);
  }
}
