/*
 * Abstract data-binding base for the update-profile layout. It exposes the layout's views as final
 * fields and keeps the AccountVerifyViewModel in a protected field, which a generated subclass
 * fills through setViewModel and reads while binding. The static inflate methods pass the layout
 * to ViewDataBinding.inflateInternal, which creates the concrete binding for it. The
 * one-argument-shorter inflate delegates to the component-taking one with the default component.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.profile.edit3.AccountVerifyViewModel;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;
import com.mukesh.OtpView;

import social.tsu.android.R;
import social.tsu.android.ui.view.ValidationTextInputEditText;

public abstract class UpdateProfileBinding extends ViewDataBinding {

	public final TextView saveButtonText;

	public final TextView cancelButtonText;

	public final OtpView otpView;

	public final MaterialButton continueButton;

	public final ValidationTextInputEditText firstNameInput;

	public final TextInputLayout firstNameLayout;

	protected AccountVerifyViewModel viewModel;

	public final TextView titleText;

	public final ValidationTextInputEditText lastNameInput;

	public final TextInputLayout lastNameLayout;

	public final ConstraintLayout rootLayout;

	public final ProgressBar progressBar;

	/**
	 * The subclass must pass views in this exact parameter order. startGuideline and endGuideline
	 * are accepted but are not stored as fields.
	 */
	protected UpdateProfileBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView saveButtonText, TextView cancelButtonText, OtpView otpView, MaterialButton continueButton, ValidationTextInputEditText firstNameInput, TextInputLayout firstNameLayout, Guideline startGuideline, TextView titleText, ValidationTextInputEditText lastNameInput, TextInputLayout lastNameLayout, Guideline endGuideline, ConstraintLayout rootLayout, ProgressBar progressBar) {
		super(_bindingComponent, _root, _localFieldCount);
		this.saveButtonText = saveButtonText;
		this.cancelButtonText = cancelButtonText;
		this.otpView = otpView;
		this.continueButton = continueButton;
		this.firstNameInput = firstNameInput;
		this.firstNameLayout = firstNameLayout;
		this.titleText = titleText;
		this.lastNameInput = lastNameInput;
		this.lastNameLayout = lastNameLayout;
		this.rootLayout = rootLayout;
		this.progressBar = progressBar;
	}

	public abstract void setViewModel(AccountVerifyViewModel viewModel);

	@NonNull
	public static UpdateProfileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
		// DataBindingUtil's default component is used when the caller supplies none.
		return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
	}

	@NonNull
	@Deprecated
	public static UpdateProfileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
			@Nullable Object component) {
		// inflateInternal creates whatever binding is registered for fragment_update_profile, and
		// the cast assumes it extends this class.
		return (UpdateProfileBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_update_profile, root, attachToRoot, component);
	}
}
