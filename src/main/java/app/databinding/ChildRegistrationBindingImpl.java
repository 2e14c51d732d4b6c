/*
 * Binds a registration form to the session object of a RegistrationViewModel. Observable error,
 * loading and birth-date fields each own one bit of a dirty mask, and the session's own property
 * changes set further bits. executeBindings reads that mask and pushes only the affected values
 * into the views. Text watchers, installed on a full rebind, write typed text back into the
 * session through inverse listeners. setViewModel and invalidateAll only mark bits and request a
 * rebind; the framework then runs executeBindings, which takes and clears the mask under the
 * object lock before reading any value.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.feed.nav.BirthDate;
import app.registration.RegistrationViewModel;
import app.resource.VerificationViewModel;
import app.ui.BindingAdapters;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.tabs.TabItem;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textfield.TextInputLayout;
import com.mukesh.OtpView;

import social.tsu.android.R;
import social.tsu.android.ui.view.ValidationTextInputEditText;

public class ChildRegistrationBindingImpl extends ChildRegistrationBinding {

	private static final ViewDataBinding.IncludedLayouts includes = null;

	/**
	 * Views with no binding expression go to slots 15–26 of the bindings array. Slots 0–14 hold
	 * the views that the layout tags for expressions.
	 */
	private static final SparseIntArray sViewsWithIds;
	static {
		sViewsWithIds = new android.util.SparseIntArray();
		sViewsWithIds.put(R.id.start_guideline, 15);
		sViewsWithIds.put(R.id.end_guideline, 16);
		sViewsWithIds.put(R.id.registration_verification_tab_layout, 17);
		sViewsWithIds.put(R.id.phone_number_tab, 18);
		sViewsWithIds.put(R.id.email_tab, 19);
		sViewsWithIds.put(R.id.registration_code_input_layout_container, 20);
		sViewsWithIds.put(R.id.registration_code_number_helper_text, 21);
		sViewsWithIds.put(R.id.registration_username_helper_text, 22);
		sViewsWithIds.put(R.id.registration_age_limit_ckeckbox, 23);
		sViewsWithIds.put(R.id.registration_password_helper_text, 24);
		sViewsWithIds.put(R.id.continue_button, 25);
		sViewsWithIds.put(R.id.registration_tou_helper_text, 26);
	}
	// two-way bindings: edited text is written back into the session
	private  InverseBindingListener registrationCodeListener;
	private  InverseBindingListener emailListener;
	private  InverseBindingListener usernameListener;
	private  InverseBindingListener passwordListener;
	private  InverseBindingListener ageLimitListener;
	private  InverseBindingListener touListener;

	// one dirty bit per observed field; 0x8000 requests a full rebind
	private long mDirtyFlags = -1L;

	public ChildRegistrationBindingImpl(@NonNull DataBindingComponent bindingComponent, 
		@NonNull View root) {
		// mapBindings walks the inflated tree and fills an array of 27 slots, which covers indexes
		// 0 to 26 as used by the constructor below.
		this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 27,
		includes, sViewsWithIds));
	}

	private  ChildRegistrationBindingImpl(@NonNull DataBindingComponent bindingComponent,
			 @NonNull View root, @NonNull Object[] bindings) {
		// 9 is the number of local observed fields, one for each of cases 0–8 in onFieldChange.
		// The casts must follow the superclass constructor's parameter order, so reordering either
		// side mismatches views and fields.
		super(bindingComponent, root, 9
					, (MaterialButton) bindings[25]
					, (TabItem) bindings[19]
					, (Guideline) bindings[16]
					, (TabItem) bindings[18]
					, (CheckBox) bindings[23]
					, (ValidationTextInputEditText) bindings[2]
					, (TextInputLayout) bindings[1]
					, (OtpView) bindings[7]
					, (LinearLayout) bindings[20]
					, (TextView) bindings[8]
					, (TextView) bindings[21]
					, (ValidationTextInputEditText) bindings[12]
					, (TextInputLayout) bindings[11]
					, (ValidationTextInputEditText) bindings[6]
					, (TextInputLayout) bindings[5]
					, (ValidationTextInputEditText) bindings[14]
					, (TextView) bindings[24]
					, (TextInputLayout) bindings[13]
					, (ValidationTextInputEditText) bindings[4]
					, (TextInputLayout) bindings[3]
					, (ConstraintLayout) bindings[0]
					, (TextView) bindings[26]
					, (ValidationTextInputEditText) bindings[10]
					, (TextView) bindings[22]
					, (TextInputLayout) bindings[9]
					, (TabLayout) bindings[17]
					, (Guideline) bindings[15]
				);
		// Each inverse listener reads a view's current text and stores it through a session
		// setter. When the view model or its session is null, the edit is dropped and nothing is
		// stored.
		this.registrationCodeListener = new InverseBindingListener() {
			@Override
			public void onChange() {
				String callbackArg0 = TextViewBindingAdapter.getTextString(otpView);
				RegistrationViewModel viewModel = mViewModel;
				if (viewModel != null) {
					VerificationViewModel viewModelSession = viewModel.getSession();
					if (viewModelSession != null) {
						viewModelSession.setCode(callbackArg0);
					}
				}
			}
		};
		this.emailListener = new InverseBindingListener() {
			@Override
			public void onChange() {
				String callbackArg0 = TextViewBindingAdapter.getTextString(emailInput);
				RegistrationViewModel viewModel = mViewModel;
				if (viewModel != null) {
					VerificationViewModel viewModelSession = viewModel.getSession();
					if (viewModelSession != null) {
						viewModelSession.setEmail(callbackArg0);
					}
				}
			}
		};
		this.usernameListener = new InverseBindingListener() {
			@Override
			public void onChange() {
				String callbackArg0 = TextViewBindingAdapter.getTextString(passwordInput);
				RegistrationViewModel viewModel = mViewModel;
				if (viewModel != null) {
					VerificationViewModel viewModelSession = viewModel.getSession();
					if (viewModelSession != null) {
						viewModelSession.setEmail(callbackArg0);
					}
				}
			}
		};
		this.passwordListener = new InverseBindingListener() {
			@Override
			public void onChange() {
				String callbackArg0 = TextViewBindingAdapter.getTextString(confirmInput);
				RegistrationViewModel viewModel = mViewModel;
				if (viewModel != null) {
					VerificationViewModel viewModelSession = viewModel.getSession();
					if (viewModelSession != null) {
						viewModelSession.setPassword(callbackArg0);
					}
				}
			}
		};
		this.ageLimitListener = new InverseBindingListener() {
			@Override
			public void onChange() {
				String callbackArg0 = TextViewBindingAdapter.getTextString(dobInput);
				RegistrationViewModel viewModel = mViewModel;
				if (viewModel != null) {
					VerificationViewModel viewModelSession = viewModel.getSession();
					if (viewModelSession != null) {
						viewModelSession.setPhoneNumber(callbackArg0);
					}
				}
			}
		};
		this.touListener = new InverseBindingListener() {
			@Override
			public void onChange() {
				String callbackArg0 = TextViewBindingAdapter.getTextString(phoneInput);
				RegistrationViewModel viewModel = mViewModel;
				if (viewModel != null) {
					VerificationViewModel viewModelSession = viewModel.getSession();
					if (viewModelSession != null) {
						viewModelSession.setPhoneNumber(callbackArg0);
					}
				}
			}
		};
		// Clearing the tags removes the binding markers that mapBindings used to find these views.
		this.nameInput.setTag(null);
		this.nameInputLayout.setTag(null);
		this.otpView.setTag(null);
		this.titleText.setTag(null);
		this.emailInput.setTag(null);
		this.emailInputLayout.setTag(null);
		this.passwordInput.setTag(null);
		this.passwordInputLayout.setTag(null);
		this.confirmInput.setTag(null);
		this.confirmInputLayout.setTag(null);
		this.dobInput.setTag(null);
		this.dobInputLayout.setTag(null);
		this.rootView.setTag(null);
		this.phoneInput.setTag(null);
		this.phoneInputLayout.setTag(null);
		// invalidateAll sets the full-rebind bit, so the first pass binds every view and also
		// installs the text watchers.
		setRootTag(root);invalidateAll();
	}
	@Override
	public boolean setVariable(int variableId, @Nullable Object variable)  {
		boolean variableSet = true;
		// 15 is the generated id of the viewModel variable; setViewModel sends the same id to
		// notifyPropertyChanged. Any other id returns false, which tells the caller that this
		// layout has no such variable.
		if (15 == variableId) {
			setViewModel((RegistrationViewModel) variable);
		}
		else {
			variableSet = false;
		}
			return variableSet;
	}



	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		// localFieldId is the slot that executeBindings passed to updateRegistration for the
		// object. A true result tells the framework that the change needs a rebind.
		switch (localFieldId) {
			case 0 :
				return onChangeSelectedTab((ObservableField<Integer>) object, fieldId);
			case 1 :
				return onChangeStepIndex((ObservableField<Integer>) object, fieldId);
			case 2 :
				return onChangeStepCount((ObservableField<Integer>) object, fieldId);
			case 3 :
				return onChangeDisplayedStep((ObservableField<Integer>) object, fieldId);
			case 4 :
				return onChangeTextColor((ObservableField<Integer>) object, fieldId);
			case 5 :
				return onChangeLoading((ObservableField<Boolean>) object, fieldId);
			case 6 :
				return onChangeHelperTextColor((ObservableField<Integer>) object, fieldId);
			case 7 :
				return onChangeErrorState((ObservableField<BirthDate>) object, fieldId);
			case 8 :
				return onViewModelChange((VerificationViewModel) object, fieldId);
		}
		return false;
	}
	/**
	 * fieldId 0 means the whole observable changed, which is what ObservableField.set reports;
	 * other ids are ignored. The next seven handlers follow the same pattern, each owning one bit
	 * from 0x1 up to 0x80.
	 */
	private boolean onChangeSelectedTab(ObservableField<Integer> katharsisAttrRelationshipViewModelSelectedTab, int fieldId) {
		if (fieldId == 0) {
			synchronized(this) {
				mDirtyFlags |= 0x1L;
			}
			return true;
		}
		return false;
	}
	private boolean onChangeStepIndex(ObservableField<Integer> katharsisAttrRelationshipViewModelStepIndex, int fieldId) {
		if (fieldId == 0) {
			synchronized(this) {
				mDirtyFlags |= 0x2L;
			}
			return true;
		}
		return false;
	}
	private boolean onChangeStepCount(ObservableField<Integer> katharsisAttrRelationshipViewModelStepCount, int fieldId) {
		if (fieldId == 0) {
			synchronized(this) {
				mDirtyFlags |= 0x4L;
			}
			return true;
		}
		return false;
	}
	private boolean onChangeDisplayedStep(ObservableField<Integer> katharsisAttrRelationshipViewModelDisplayedStep, int fieldId) {
		if (fieldId == 0) {
			synchronized(this) {
				mDirtyFlags |= 0x8L;
			}
			return true;
		}
		return false;
	}
	private boolean onChangeTextColor(ObservableField<Integer> katharsisAttrRelationshipViewModelTextColor, int fieldId) {
		if (fieldId == 0) {
			synchronized(this) {
				mDirtyFlags |= 0x10L;
			}
			return true;
		}
		return false;
	}
	private boolean onChangeLoading(ObservableField<Boolean> katharsisAttrRelationshipViewModelLoading, int fieldId) {
		if (fieldId == 0) {
			synchronized(this) {
				mDirtyFlags |= 0x20L;
			}
			return true;
		}
		return false;
	}
	private boolean onChangeHelperTextColor(ObservableField<Integer> katharsisAttrRelationshipViewModelHelperTextColor, int fieldId) {
		if (fieldId == 0) {
			synchronized(this) {
				mDirtyFlags |= 0x40L;
			}
			return true;
		}
		return false;
	}
	private boolean onChangeErrorState(ObservableField<BirthDate> katharsisAttrRelationshipViewModelCountries, int fieldId) {
		if (fieldId == 0) {
			synchronized(this) {
				mDirtyFlags |= 0x80L;
			}
			return true;
		}
		return false;
	}
	/**
	 * For the session, fieldId 0 (the whole object) sets 0x100. Specific property ids set the bits
	 * that gate the plain-getter reads in executeBindings: 3→0x1000 for the code, 9→0x800 for the
	 * email, 19→0x4000 for the password, 20→0x400, 22→0x2000 for the phone number. Property 8 sets
	 * 0x80, the bit the birth-date field also uses.
	 */
	private boolean onViewModelChange(VerificationViewModel ViewModel, int fieldId) {
		switch (fieldId) {
			case 0: {
				synchronized(this) {
					mDirtyFlags |= 0x100L;
				}
				return true;
			}
			case 8: {
				synchronized(this) {
					mDirtyFlags |= 0x80L;
				}
				return true;
			}
			case 20: {
				synchronized(this) {
					mDirtyFlags |= 0x400L;
				}
				return true;
			}
			case 9: {
				synchronized(this) {
					mDirtyFlags |= 0x800L;
				}
				return true;
			}
			case 3: {
				synchronized(this) {
					mDirtyFlags |= 0x1000L;
				}
				return true;
			}
			case 22: {
				synchronized(this) {
					mDirtyFlags |= 0x2000L;
				}
				return true;
			}
			case 19: {
				synchronized(this) {
					mDirtyFlags |= 0x4000L;
				}
				return true;
			}
		}
		return false;
	}

	@Override
	public void setViewModel(@Nullable RegistrationViewModel ViewModel) {
		mViewModel = ViewModel;
		synchronized(this) {
			mDirtyFlags |= 0x200L;
		}
		notifyPropertyChanged(15);
		super.requestRebind();
	}

	/**
	 * Assigning here drops any other pending bits. 0x8000 alone is part of every mask tested in
	 * executeBindings, so a full rebind still covers every view.
	 */
	public void invalidateAll() {
		synchronized(this) {
			mDirtyFlags = 0x8000L;
		}
		requestRebind();
	}

	@Override
	public boolean hasPendingBindings() {
		synchronized(this) {
			// Any set bit counts as pending, including the initial -1 that the field starts with.
			if (mDirtyFlags != 0) {
				return true;
			}
		}
		return false;
	}

	@Override
	protected void executeBindings() {
		long dirtyFlags = 0;
		// Taking and clearing the mask under the lock means a change that arrives during the pass
		// sets fresh bits and triggers another pass, so it is not lost.
		synchronized(this) {
			dirtyFlags = mDirtyFlags;
			mDirtyFlags = 0;
		}
		RegistrationViewModel viewModel = mViewModel;
		int viewModelSessionEmailErrorInt;
		int viewModelSessionCodeErrorInt;
		boolean viewModelSessionLoading;
		String viewModelSessionCountry;
		String viewModelSessionEmail;
		String viewModelSessionPassword;
		int viewModelSessionPhoneErrorInt;
		int viewModelSessionPasswordErrorInt;
		int viewModelSessionCountyErrorInt;
		int viewModelSessionErrorInt;
		String viewModelSessionPhoneNumber;
		String viewModelSessionCode;
		String viewModelSessionHelperText;
		// 0xffff covers all sixteen bits. If none is set, every value keeps its default, and each
		// view step below applies nothing because it checks its own mask.
		if ((dirtyFlags & 0xffffL) != 0) {
			VerificationViewModel viewModelSession = viewModel != null ? viewModel.getSession() : null;
			// Registering slot 8 on every pass moves the listener to whatever session the current
			// view model returns. Passing null clears the registration.
			updateRegistration(8, viewModelSession);
			// Each mask joins its own field bit with 0x100 (session), 0x200 (view model) and
			// 0x8000 (full rebind). For example, 0x8301 = 0x8000|0x200|0x100|0x1, so the phone
			// error is read again when its own field fires or when any parent object changes.
			if ((dirtyFlags & 0x8301L) != 0) {
				ObservableField<Integer> viewModelSessionPhoneError = viewModelSession != null ? viewModelSession.getPhoneError() : null;
				updateRegistration(0, viewModelSessionPhoneError);
				// safeUnbox turns a null Integer into 0, so a missing session or field gives an
				// error resource of 0.
				viewModelSessionPhoneErrorInt = safeUnbox(viewModelSessionPhoneError != null ? viewModelSessionPhoneError.get() : null);
			} else {
				viewModelSessionPhoneErrorInt = 0;
			}
			if ((dirtyFlags & 0x8302L) != 0) {
				ObservableField<Integer> viewModelSessionPasswordError = viewModelSession != null ? viewModelSession.getPasswordError() : null;
				updateRegistration(1, viewModelSessionPasswordError);
				viewModelSessionPasswordErrorInt = safeUnbox(viewModelSessionPasswordError != null ? viewModelSessionPasswordError.get() : null);
			} else {
				viewModelSessionPasswordErrorInt = 0;
			}
			if ((dirtyFlags & 0x8304L) != 0) {
				ObservableField<Integer> viewModelSessionEmailError = viewModelSession != null ? viewModelSession.getEmailError() : null;
				updateRegistration(2, viewModelSessionEmailError);
				viewModelSessionEmailErrorInt = safeUnbox(viewModelSessionEmailError != null ? viewModelSessionEmailError.get() : null);
			} else {
				viewModelSessionEmailErrorInt = 0;
			}
			if ((dirtyFlags & 0x8308L) != 0) {
				ObservableField<Integer> viewModelSessionCountryError = viewModelSession != null ? viewModelSession.getCountryError() : null;
				updateRegistration(3, viewModelSessionCountryError);
				viewModelSessionCountyErrorInt = safeUnbox(viewModelSessionCountryError != null ? viewModelSessionCountryError.get() : null);
			} else {
				viewModelSessionCountyErrorInt = 0;
			}
			// These values come from plain getters, not observed fields, so only the session's
			// property bits refresh them. For example, 0xa300 contains 0x2000, which property 22
			// sets.
			viewModelSessionPhoneNumber = (dirtyFlags & 0xa300L) != 0 && viewModelSession != null ? viewModelSession.getPhoneNumber() : null;
			if ((dirtyFlags & 0x8310L) != 0) {
				ObservableField<Integer> viewModelSessionCodeError = viewModelSession != null ? viewModelSession.getCodeError() : null;
				updateRegistration(4, viewModelSessionCodeError);
				viewModelSessionCodeErrorInt = safeUnbox(viewModelSessionCodeError != null ? viewModelSessionCodeError.get() : null);
			} else {
				viewModelSessionCodeErrorInt = 0;
			}
			if ((dirtyFlags & 0x8320L) != 0) {
				ObservableField<Boolean> viewModelSessionLoading1 = viewModelSession != null ? viewModelSession.isLoading() : null;
				updateRegistration(5, viewModelSessionLoading1);
				viewModelSessionLoading = safeUnbox(viewModelSessionLoading1 != null ? viewModelSessionLoading1.get() : null);
			} else {
				viewModelSessionLoading = false;
			}
			viewModelSessionCode = (dirtyFlags & 0x9300L) != 0 && viewModelSession != null ? viewModelSession.getCode() : null;
			if ((dirtyFlags & 0x8340L) != 0) {
				ObservableField<Integer> viewModelSessionError = viewModelSession != null ? viewModelSession.getServerError() : null;
				updateRegistration(6, viewModelSessionError);
				viewModelSessionErrorInt = safeUnbox(viewModelSessionError != null ? viewModelSessionError.get() : null);
			} else {
				viewModelSessionErrorInt = 0;
			}
			if ((dirtyFlags & 0x8380L) != 0) {
				ObservableField<BirthDate> viewModelSessionCountries = viewModelSession != null ? viewModelSession.getCountries() : null;
				updateRegistration(7, viewModelSessionCountries);
				BirthDate viewModelSessionMBirthDate = viewModelSessionCountries != null ? viewModelSessionCountries.get() : null;
				// formatLong turns the stored BirthDate into display text; a null date leaves the
				// text null.
				viewModelSessionCountry = viewModelSessionMBirthDate != null ? viewModelSessionMBirthDate.formatLong() : null;
			} else {
				viewModelSessionCountry = null;
			}
			if ((dirtyFlags & 0x8b00L) != 0 && viewModelSession != null) {
				viewModelSessionEmail = viewModelSession.getEmail();
			} else {
				viewModelSessionEmail = null;
			}
			viewModelSessionHelperText = (dirtyFlags & 0x8700L) != 0 && viewModelSession != null ? viewModelSession.getPhoneNumber() : null;
			viewModelSessionPassword = (dirtyFlags & 0xc300L) != 0 && viewModelSession != null ? viewModelSession.getPassword() : null;
		} else {
			viewModelSessionPassword = null;
			viewModelSessionPasswordErrorInt = 0;
			viewModelSessionEmailErrorInt = 0;
			viewModelSessionErrorInt = 0;
			viewModelSessionCountry = null;
			viewModelSessionEmail = null;
			viewModelSessionCountyErrorInt = 0;
			viewModelSessionCode = null;
			viewModelSessionCodeErrorInt = 0;
			viewModelSessionLoading = false;
			viewModelSessionHelperText = null;
			viewModelSessionPhoneErrorInt = 0;
			viewModelSessionPhoneNumber = null;
		}
		// Each view update uses the same mask as the code that computed its value, so a value
		// still at its default from the block above is never written to a view.
		if ((dirtyFlags & 0x8380L) != 0) {
			TextViewBindingAdapter.setText(this.nameInput, viewModelSessionCountry);
		}
		if ((dirtyFlags & 0x8308L) != 0) {
			BindingAdapters.setErrorResource(this.nameInputLayout, viewModelSessionCountyErrorInt);
		}
		if ((dirtyFlags & 0x9300L) != 0) {
			TextViewBindingAdapter.setText(this.otpView, viewModelSessionCode);
		}
		// Text watchers are attached only when the full-rebind bit is set, that is, after
		// invalidateAll, and not on ordinary field changes.
		if ((dirtyFlags & 0x8000L) != 0) {
			TextViewBindingAdapter.setTextWatcher(this.otpView, null, null, null, registrationCodeListener);
			TextViewBindingAdapter.setTextWatcher(this.emailInput, null, null, null, emailListener);
			TextViewBindingAdapter.setTextWatcher(this.passwordInput, null, null, null, usernameListener);
			TextViewBindingAdapter.setTextWatcher(this.confirmInput, null, null, null, passwordListener);
			TextViewBindingAdapter.setTextWatcher(this.dobInput, null, null, null, ageLimitListener);
			TextViewBindingAdapter.setTextWatcher(this.phoneInput, null, null, null, touListener);
		}
		if ((dirtyFlags & 0x8320L) != 0) {
			// The loading flag switches titleText between visible and gone; a missing session
			// counts as not loading.
			BindingAdapters.setVisibleOrGone(this.titleText, viewModelSessionLoading);
		}
		if ((dirtyFlags & 0x8b00L) != 0) {
			TextViewBindingAdapter.setText(this.emailInput, viewModelSessionEmail);
			TextViewBindingAdapter.setText(this.passwordInput, viewModelSessionEmail);
		}
		// These error resources come from the unboxed ints above, where 0 stands for a null field
		// or session.
		if ((dirtyFlags & 0x8302L) != 0) {
			BindingAdapters.setErrorResource(this.emailInputLayout, viewModelSessionPasswordErrorInt);
		}
		if ((dirtyFlags & 0x8304L) != 0) {
			BindingAdapters.setErrorResource(this.passwordInputLayout, viewModelSessionEmailErrorInt);
		}
		if ((dirtyFlags & 0xc300L) != 0) {
			TextViewBindingAdapter.setText(this.confirmInput, viewModelSessionPassword);
		}
		if ((dirtyFlags & 0x8310L) != 0) {
			BindingAdapters.setErrorResource(this.confirmInputLayout, viewModelSessionCodeErrorInt);
		}
		if ((dirtyFlags & 0x8700L) != 0) {
			TextViewBindingAdapter.setText(this.dobInput, viewModelSessionHelperText);
		}
		if ((dirtyFlags & 0x8340L) != 0) {
			BindingAdapters.setErrorResource(this.dobInputLayout, viewModelSessionErrorInt);
		}
		if ((dirtyFlags & 0xa300L) != 0) {
			TextViewBindingAdapter.setText(this.phoneInput, viewModelSessionPhoneNumber);
		}
		if ((dirtyFlags & 0x8301L) != 0) {
			BindingAdapters.setErrorResource(this.phoneInputLayout, viewModelSessionPhoneErrorInt);
		}
	}
}
