/*
 * Binds the create-account form to a CreateAccountViewModel in both directions. Values from the
 * view model's sign-up form, its three error-code fields and a LiveData flag are pushed into the
 * inputs, layouts and newsletter checkbox, while three InverseBindingListeners write typed text
 * back into the form. Change notifications arrive through onFieldChange, which sets one bit of
 * mDirtyFlags per observable, and setViewModel and invalidateAll set their own bits and request a
 * rebind. executeBindings then snapshots the flags and recomputes and writes only the values whose
 * masks intersect them, re-registering on whatever observables the current view model returns.
 */
package app.databinding;

import androidx.annotation.Nullable;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import app.ui.BindingAdapters;
import auth.createaccount.CreateAccountViewModel;
import app.resource.SignUpViewModel;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;

import social.tsu.android.R;
import social.tsu.android.ui.view.ValidationTextInputEditText;

public class CreateAccountBinding extends CreateAccountFragmentBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * No layouts are included. sViewsWithIds gives indices 8 to 21 of the bindings array to views
     * that have ids but no expressions, which leaves 0 to 7 for the root and the seven bound views
     * whose tags the constructor clears.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.create_account_toolbar_container, 8);
        sViewsWithIds.put(R.id.create_account_toolbar_back_button, 9);
        sViewsWithIds.put(R.id.create_account_toolbar_title, 10);
        sViewsWithIds.put(R.id.create_account_support, 11);
        sViewsWithIds.put(R.id.create_account_nested_scrollview, 12);
        sViewsWithIds.put(R.id.start_guideline, 13);
        sViewsWithIds.put(R.id.end_guideline, 14);
        sViewsWithIds.put(R.id.create_account_info_message_text_view, 15);
        sViewsWithIds.put(R.id.create_account_username_helper_text, 16);
        sViewsWithIds.put(R.id.create_account_password_helper_text, 17);
        sViewsWithIds.put(R.id.create_account_age_limit_ckeckbox, 18);
        sViewsWithIds.put(R.id.create_account_continue_button, 19);
        sViewsWithIds.put(R.id.create_account_progress_bar, 20);
        sViewsWithIds.put(R.id.create_account_tou_helper_text, 21);
    }


    // Bits 0x1-0x10: observed fields by local id, 0x20: view model,
    // 0x40/0x80/0x100: form username/email/password, 0x200: full rebind
    private long mDirtyFlags = -1L;
    /**
     * Taken from index 0 of the bindings array; only its tag is cleared, and no value is bound to
     * it.
     */
    private final ConstraintLayout mRootView;

    /**
     * mapBindings walks the inflated hierarchy and fills a 22-slot array with the tagged views and
     * the ids listed above; the private constructor then casts each slot.
     */
    public CreateAccountBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 22, sIncludes, sViewsWithIds));
    }

    private CreateAccountBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // 5 is the number of observable local fields this binding can register, matching local ids
        // 0 to 4 in onFieldChange.
        super(bindingComponent, view, 5
                , (CheckBox) bindings[18]
                , (MaterialButton) bindings[19]
                , (ValidationTextInputEditText) bindings[4]
                , (TextInputLayout) bindings[3]
                , (TextView) bindings[15]
                , (NestedScrollView) bindings[12]
                , (ValidationTextInputEditText) bindings[6]
                , (TextView) bindings[17]
                , (TextInputLayout) bindings[5]
                , (ProgressBar) bindings[20]
                , (TextView) bindings[11]
                , (CheckBox) bindings[7]
                , (ImageView) bindings[9]
                , (ConstraintLayout) bindings[8]
                , (TextView) bindings[10]
                , (TextView) bindings[21]
                , (ValidationTextInputEditText) bindings[2]
                , (TextView) bindings[16]
                , (TextInputLayout) bindings[1],
                (Guideline) bindings[14]
                , (Guideline) bindings[13]
        );
        // The binding tags are only needed by mapBindings, so they are cleared once each view is
        // resolved. setRootTag then ties the root view to this binding, and invalidateAll
        // schedules the first full bind.
        this.emailInput.setTag(null);
        this.emailLayout.setTag(null);
        this.passwordInput.setTag(null);
        this.passwordLayout.setTag(null);
        this.newsletterCheckBox.setTag(null);
        this.usernameInput.setTag(null);
        this.usernameLayout.setTag(null);
        this.mRootView = (ConstraintLayout) bindings[0];
        this.mRootView.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    /**
     * Inverse listener for emailInput. It reads the field's current text and stores it in the view
     * model's sign-up form, and it drops the edit if either the view model or its form is null. It
     * is attached only during a full rebind (flag 0x200).
     */
    private InverseBindingListener emailWatcher = new InverseBindingListener() {
        @Override
        public void onChange() {
            //         Inverse of: emailInput.setText(...)
            String emailInputValue = TextViewBindingAdapter.getTextString(emailInput);
            // viewModel.signUpForm
            SignUpViewModel viewModelSignUpForm = null;
            // viewModel
            CreateAccountViewModel viewModel = ((CreateAccountFragmentBinding) CreateAccountBinding.this).mViewModel;



            if (viewModel != null) {




                viewModelSignUpForm = viewModel.getSignUpForm();

                if (viewModelSignUpForm != null) {




                    viewModelSignUpForm.setEmail(emailInputValue);
                }
            }
        }
    };
    /**
     * Mirrors emailWatcher for passwordInput and passes the text to setPassword under the same
     * null checks.
     */
    private InverseBindingListener passwordWatcher = new InverseBindingListener() {
        @Override
        public void onChange() {
            //         Inverse of: passwordInput.setText(...)
            String passwordInputValue = TextViewBindingAdapter.getTextString(passwordInput);
            // viewModel.signUpForm
            SignUpViewModel viewModelSignUpForm = null;
            // viewModel
            CreateAccountViewModel viewModel = ((CreateAccountFragmentBinding) CreateAccountBinding.this).mViewModel;



            if (viewModel != null) {




                viewModelSignUpForm = viewModel.getSignUpForm();

                if (viewModelSignUpForm != null) {




                    viewModelSignUpForm.setPassword(passwordInputValue);
                }
            }
        }
    };
    /**
     * Mirrors emailWatcher for usernameInput and passes the text to setUsername.
     */
    private InverseBindingListener usernameWatcher = new InverseBindingListener() {
        @Override
        public void onChange() {
            //         Inverse of: usernameInput.setText(...)
            String usernameInputValue = TextViewBindingAdapter.getTextString(usernameInput);
            // viewModel.signUpForm
            SignUpViewModel viewModelSignUpForm = null;
            // viewModel
            CreateAccountViewModel viewModel = ((CreateAccountFragmentBinding) CreateAccountBinding.this).mViewModel;



            if (viewModel != null) {




                viewModelSignUpForm = viewModel.getSignUpForm();

                if (viewModelSignUpForm != null) {




                    viewModelSignUpForm.setUsername(usernameInputValue);
                }
            }
        }
    };
    /**
     * Replaces every pending bit with the full-rebind flag 0x200, which every mask in
     * executeBindings contains. The next pass therefore recomputes all values and reinstalls the
     * watchers.
     */
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x200L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (23 == variableId) {
            setViewModel((CreateAccountViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }


    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelErrorCode((ObservableField<java.lang.Integer>) object, fieldId);
            case 1 :
                return onChangeViewModelStatusCode((ObservableField<java.lang.Integer>) object, fieldId);
            case 2 :
                return onChangeViewModel((SignUpViewModel) object, fieldId);
            case 3 :
                return onChangeViewModelIsLoading((LiveData<Boolean>) object, fieldId);
            case 4 :
                return onChangeViewModelProgressCode((ObservableField<java.lang.Integer>) object, fieldId);
        }
        return false;
    }
    /**
     * Field id 0 means the whole observable changed; only then is bit 0x1 set, and that bit feeds
     * the email error mask 0x225.
     */
    private boolean onChangeViewModelErrorCode(ObservableField<java.lang.Integer> ViewModelErrorCode, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets bit 0x2, which only the username error mask 0x226 watches.
     */
    private boolean onChangeViewModelStatusCode(ObservableField<java.lang.Integer> ViewModelStatusCode, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * A whole-form change (id 0) sets 0x4, which every form-derived mask includes, so all six form
     * values are reread. The specific ids set 0x40, 0x80 or 0x100, which reach only the username
     * text (0x264), the email text (0x2a4) or the password text (0x324).
     */
    private boolean onChangeViewModel(SignUpViewModel ViewModelSignUpForm, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        // property ids of the form's username, email and password
        else if (fieldId == 22) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == 9) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        else if (fieldId == 19) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x8 is left out of the form mask 0x3f7, so a loading change skips every form lookup and
     * reaches only the visibility mask 0x228.
     */
    private boolean onChangeViewModelIsLoading(LiveData<Boolean> ViewModelIsLoading, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets bit 0x10, which feeds the password error mask 0x234.
     */
    private boolean onChangeViewModelProgressCode(ObservableField<java.lang.Integer> ViewModelProgressCode, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(CreateAccountViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(23);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        CreateAccountViewModel viewModel = ((CreateAccountFragmentBinding) CreateAccountBinding.this).mViewModel;
        String viewModelSavedSessionToken;
        int viewModelEmailErrorCodeGetOrDefault;
        int viewModelUsernameErrorCodeGetOrDefault;
        String viewModelSignUpFormUsername;
        String viewModelSignUpFormEmail;
        int viewModelPasswordErrorCodeGetOrDefault;
        int viewModelIsLoadingVisibility;
        String viewModelSignUpFormPassword;

        // Example: after the form reports property 9, only 0x80 is set. It passes 0x3ff and 0x3f7,
        // fails 0x220 and the three error masks, and passes 0x2a4. Only the email text is reread
        // and written to emailInput.
        if ((dirtyFlags & 0x3ffL) != 0) {
            // The saved session token is fetched only for a new view model or a full rebind;
            // otherwise it stays null and is not written.
            viewModelSavedSessionToken = ((dirtyFlags & 0x220L) != 0) && (viewModel != null)
                    ? viewModel.savedSessionToken() : null;
            if ((dirtyFlags & 0x3f7L) != 0) {
                // The form is re-registered under local id 2 on each pass that reaches this point,
                // so notifications follow whichever form the view model returns now.
                SignUpViewModel viewModelSignUpForm = ((viewModel != null) ? viewModel.getSignUpForm() : null);
                updateRegistration(2, viewModelSignUpForm);
                if ((dirtyFlags & 0x225L) != 0) {
                    ObservableField<java.lang.Integer> viewModelEmailErrorCode = ((viewModelSignUpForm != null)
                            ? viewModelSignUpForm.getEmailError() : null);
                    updateRegistration(0, viewModelEmailErrorCode);
                    // safeUnbox turns a null field or a null value into 0, and that 0 is what
                    // setErrorResource receives.
                    viewModelEmailErrorCodeGetOrDefault = ViewDataBinding.safeUnbox(
                            (viewModelEmailErrorCode != null) ? viewModelEmailErrorCode.get() : null);
                } else {
                    viewModelEmailErrorCodeGetOrDefault = 0;
                }
                viewModelSignUpFormPassword = ((dirtyFlags & 0x324L) != 0) && (viewModelSignUpForm != null)
                        ? viewModelSignUpForm.getPassword() : null;
                if ((dirtyFlags & 0x226L) != 0) {
                    ObservableField<java.lang.Integer> viewModelUsernameErrorCode = ((viewModelSignUpForm != null)
                            ? viewModelSignUpForm.getUsernameError() : null);
                    updateRegistration(1, viewModelUsernameErrorCode);
                    viewModelUsernameErrorCodeGetOrDefault = ViewDataBinding.safeUnbox(
                            (viewModelUsernameErrorCode != null) ? viewModelUsernameErrorCode.get() : null);
                } else {
                    viewModelUsernameErrorCodeGetOrDefault = 0;
                }
                viewModelSignUpFormUsername = ((dirtyFlags & 0x264L) != 0) && (viewModelSignUpForm != null)
                        ? viewModelSignUpForm.getUsername() : null;
                viewModelSignUpFormEmail = ((dirtyFlags & 0x2a4L) != 0) && (viewModelSignUpForm != null)
                        ? viewModelSignUpForm.getEmail() : null;
                if ((dirtyFlags & 0x234L) != 0) {
                    ObservableField<java.lang.Integer> viewModelPasswordErrorCode = ((viewModelSignUpForm != null)
                            ? viewModelSignUpForm.getPasswordError() : null);
                    updateRegistration(4, viewModelPasswordErrorCode);
                    viewModelPasswordErrorCodeGetOrDefault = ViewDataBinding.safeUnbox(
                            (viewModelPasswordErrorCode != null) ? viewModelPasswordErrorCode.get() : null);
                } else {
                    viewModelPasswordErrorCodeGetOrDefault = 0;
                }
            } else {
                viewModelPasswordErrorCodeGetOrDefault = 0;
                viewModelUsernameErrorCodeGetOrDefault = 0;
                viewModelSignUpFormUsername = null;
                viewModelEmailErrorCodeGetOrDefault = 0;
                viewModelSignUpFormEmail = null;
                viewModelSignUpFormPassword = null;
            }
            long dirtyIsLoading = dirtyFlags & 0x228L;
            if (dirtyIsLoading != 0) {
                // Registered under local id 3 so that value changes set bit 0x8; LiveData is only
                // observed once the binding has a lifecycle owner. A null LiveData or null value
                // unboxes to false.
                LiveData<Boolean> viewModelIsLoading = ((viewModel != null) ? viewModel.getTeamWorksEnabled() : null);
                updateLiveDataRegistration(3, viewModelIsLoading);
                boolean viewModelIsLoadingGetValue = ViewDataBinding.safeUnbox(
                        (viewModelIsLoading != null) ? viewModelIsLoading.getValue() : null);
                if (dirtyIsLoading != 0) {
                    dirtyFlags |= viewModelIsLoadingGetValue ? 0x800L : 0x400L;
                }
                // 0 and 8 are View.VISIBLE and View.GONE, so true shows the newsletter checkbox
                // and false removes it from the layout.
                viewModelIsLoadingVisibility = viewModelIsLoadingGetValue ? 0 : 8;
            } else {
                viewModelIsLoadingVisibility = 0;
            }
        } else {
            viewModelIsLoadingVisibility = 0;
            viewModelSavedSessionToken = null;
            viewModelPasswordErrorCodeGetOrDefault = 0;
            viewModelSignUpFormPassword = null;
            viewModelUsernameErrorCodeGetOrDefault = 0;
            viewModelSignUpFormUsername = null;
            viewModelEmailErrorCodeGetOrDefault = 0;
            viewModelSignUpFormEmail = null;
        }
        // Each write below is guarded by the same mask that computed its value, so a default left
        // from an unrelated pass never overwrites a view.
        if ((dirtyFlags & 0x220L) != 0) {
            TextViewBindingAdapter.setText(this.newsletterCheckBox, viewModelSavedSessionToken);
        }
        if ((dirtyFlags & 0x2a4L) != 0) {
            TextViewBindingAdapter.setText(this.emailInput, viewModelSignUpFormEmail);
        }
        if ((dirtyFlags & 0x200L) != 0) {
            // Watchers are attached only on a full rebind, so each invalidateAll installs them
            // once, not on every value change.
            TextViewBindingAdapter.setTextWatcher(this.emailInput, null, null, null, emailWatcher);
            TextViewBindingAdapter.setTextWatcher(this.passwordInput, null, null, null, passwordWatcher);
            TextViewBindingAdapter.setTextWatcher(this.usernameInput, null, null, null, usernameWatcher);
        }
        if ((dirtyFlags & 0x228L) != 0) {
            this.newsletterCheckBox.setVisibility((viewModelIsLoadingVisibility));
        }
        if ((dirtyFlags & 0x324L) != 0) {
            TextViewBindingAdapter.setText(this.passwordInput, viewModelSignUpFormPassword);
        }
        if ((dirtyFlags & 0x264L) != 0) {
            TextViewBindingAdapter.setText(this.usernameInput, viewModelSignUpFormUsername);
        }
        if ((dirtyFlags & 0x234L) != 0) {
            // The layout receives the unboxed error code, which is 0 when the form or its error
            // field is absent.
            BindingAdapters.setErrorResource(this.passwordLayout, viewModelPasswordErrorCodeGetOrDefault);
        }
        if ((dirtyFlags & 0x226L) != 0) {
            BindingAdapters.setErrorResource(this.usernameLayout, viewModelUsernameErrorCodeGetOrDefault);
        }
        if ((dirtyFlags & 0x225L) != 0) {
            BindingAdapters.setErrorResource(this.emailLayout, viewModelEmailErrorCodeGetOrDefault);
        }
    }
}
