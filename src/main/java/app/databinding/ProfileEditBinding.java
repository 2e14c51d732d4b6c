/*
 * Connects a profile edit form's views to a SignupUsernameViewModel's form state through Android
 * data binding, in both directions. Observable parts of the form state report changes through
 * onFieldChange, which sets bits in mDirtyFlags. requestRebind later runs executeBindings, which
 * takes and clears those bits under the lock, re-reads only the values whose bits are set, and
 * pushes them into text fields, error labels, visibility and enabled state. In the other
 * direction, four text watchers installed on a full pass copy typed text back into the form state.
 * Bit 13 (0x2000) stands for a full rebind and is what invalidateAll sets.
 */
package app.databinding;

import androidx.annotation.Nullable;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.resource.ProfileFormViewModel;
import app.onboarding.ThemeColor;
import signup.SignupUsernameViewModel;
import app.ui.BindingAdapters;

import social.tsu.android.R;
import social.tsu.android.ui.view.ValidationTextInputEditText;

public class ProfileEditBinding extends EditAccountBinding  {

    /**
     * There are no included layouts, so mapBindings receives null for them.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the view IDs of the four label TextViews to slots 13 to 16 of the bindings array;
     * mapBindings fills the remaining slots from the views' binding tags.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.username_label, 13);
        sViewsWithIds.put(R.id.first_name_label, 14);
        sViewsWithIds.put(R.id.email_label, 15);
        sViewsWithIds.put(R.id.phone_number_label, 16);
    }
    /**
     * Installed on firstNameInput in executeBindings: copies that field's current text into the
     * form state through setEmail each time the text changes.
     */
    private InverseBindingListener usernameInputandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.formState.email
            //         is viewModel.formState.setEmail((java.lang.String) callbackArg_0)
            String callbackArg_0 = TextViewBindingAdapter.getTextString(firstNameInput);
            // localize variables for thread safety
            // viewModel.formState
            ProfileFormViewModel viewModelFormState = null;
            // viewModel
            SignupUsernameViewModel viewModel = ProfileEditBinding.this.viewModel;

            // Both null checks fall through silently, so text typed while no view model or form
            // state is set is not stored anywhere.
            if (viewModel != null) {

                viewModelFormState = viewModel.getFormState();

                if (viewModelFormState != null) {

                    viewModelFormState.setEmail(callbackArg_0);
                }
            }
        }
    };
    /**
     * Installed on lastNameInput: writes its text to setFullName, guarded by the same null checks
     * as the other watchers.
     */
    private InverseBindingListener lastNameInputandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.formState.fullName
            //         is viewModel.formState.setFullName((java.lang.String) callbackArg_0)
            String callbackArg_0 = TextViewBindingAdapter.getTextString(lastNameInput);
            // localize variables for thread safety
            // viewModel
            SignupUsernameViewModel viewModel = ProfileEditBinding.this.viewModel;
            // viewModel.formState
            ProfileFormViewModel viewModelFormState = null;

            if (viewModel != null) {

                viewModelFormState = viewModel.getFormState();

                if (viewModelFormState != null) {

                    viewModelFormState.setFullName(callbackArg_0);
                }
            }
        }
    };
    /**
     * Installed on emailInput: pushes that field's text to setPhoneNumber and does nothing when
     * the view model or form state is null.
     */
    private InverseBindingListener firstNameInputandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.formState.phoneNumber
            //         is viewModel.formState.setPhoneNumber((java.lang.String) callbackArg_0)
            String callbackArg_0 = TextViewBindingAdapter.getTextString(emailInput);
            // localize variables for thread safety
            // viewModel
            SignupUsernameViewModel viewModel = ProfileEditBinding.this.viewModel;
            // viewModel.formState
            ProfileFormViewModel viewModelFormState = null;

            if (viewModel != null) {

                viewModelFormState = viewModel.getFormState();

                if (viewModelFormState != null) {

                    viewModelFormState.setPhoneNumber(callbackArg_0);
                }
            }
        }
    };
    /**
     * Installed on usernameInput: sends its text to setUsername.
     */
    private InverseBindingListener usernameInputandroidTextAttrChanged1 = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.formState.username
            //         is viewModel.formState.setUsername((java.lang.String) callbackArg_0)
            String callbackArg_0 = TextViewBindingAdapter.getTextString(usernameInput);
            // localize variables for thread safety
            // viewModel
            SignupUsernameViewModel viewModel = ProfileEditBinding.this.viewModel;
            // viewModel.formState
            ProfileFormViewModel viewModelFormState = null;

            if (viewModel != null) {

                viewModelFormState = viewModel.getFormState();

                if (viewModelFormState != null) {

                    viewModelFormState.setUsername(callbackArg_0);
                }
            }
        }
    };
    /**
     * Root ConstraintLayout taken from slot 0 of the mapped bindings.
     */
    private final ConstraintLayout rootLayout;

    public ProfileEditBinding(DataBindingComponent bindingComponent, View root) {
        // Walks the view tree once and collects 17 views into an array: slot 0 is the root, slots
        // 1 to 12 come from binding tags, and slots 13 to 16 come from sViewsWithIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private ProfileEditBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 7 is the number of observable local fields this binding can register, matching cases
        // 0 to 6 in onFieldChange and the updateRegistration slots in executeBindings.
        super(bindingComponent, root, 7
                , (MaterialButton) bindings[11]
                , (MaterialButton) bindings[9]
                , (MaterialButton) bindings[10]
                , (ValidationTextInputEditText) bindings[6]
                , (TextView) bindings[15]
                , (TextInputLayout) bindings[5]
                , (ValidationTextInputEditText) bindings[4]
                , (TextView) bindings[14]
                , (TextInputLayout) bindings[3]
                , (ValidationTextInputEditText) bindings[8]
                , (TextView) bindings[16]
                , (TextInputLayout) bindings[7]
                , (ProgressBar) bindings[12]
                , (ValidationTextInputEditText) bindings[2]
                , (TextView) bindings[13]
                , (TextInputLayout) bindings[1]
        );
        // Clearing each view's tag removes the marker that mapBindings used to find it, so the
        // tags are free again once the views are held in fields.
        this.saveButton.setTag(null);
        this.cancelButton.setTag(null);
        this.deleteButton.setTag(null);
        this.firstNameInput.setTag(null);
        this.firstNameLayout.setTag(null);
        this.lastNameInput.setTag(null);
        this.lastNameLayout.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.emailInput.setTag(null);
        this.emailLayout.setTag(null);
        this.progressBar.setTag(null);
        this.usernameInput.setTag(null);
        this.usernameLayout.setTag(null);
        // setRootTag links the root view back to this binding; invalidateAll then schedules the
        // first full pass, which also installs the text watchers.
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, leaving only bit 13 set. Every mask tested in
                // executeBindings includes 0x2000, so one full pass refreshes every view and
                // installs the watchers.
                mDirtyFlags = 0x2000L;
        }
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any remaining bit means a rebind is still waiting to run executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 15 is the only one accepted, the same id setViewModel passes to
        // notifyPropertyChanged; any other id returns false so the caller can tell the variable
        // was ignored.
        if (15 == variableId) {
            setViewModel((SignupUsernameViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(SignupUsernameViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            // Bit 7 (0x80) is in every value mask of executeBindings, so a new view model re-reads
            // every form state value. The watchers are not reinstalled, because that needs bit 13.
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration in executeBindings: 0 full-name
        // validator, 1 phone validator, 2 submitEnabled, 3 username validator, 4 email validator,
        // 5 the form state itself, 6 formValid. A true result asks the framework to rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeFormStateFullNameValidator((ProfileFormViewModel.FieldValidator) object, fieldId);
            case 1 :
                return onChangeFormStatePhoneValidator((ProfileFormViewModel.FieldValidator) object, fieldId);
            case 2 :
                return onChangeFormStateSubmitEnabled((ObservableBoolean) object, fieldId);
            case 3 :
                return onChangeFormStateUsernameValidator((ProfileFormViewModel.FieldValidator) object, fieldId);
            case 4 :
                return onChangeFormStateEmailValidator((ProfileFormViewModel.FieldValidator) object, fieldId);
            case 5 :
                return onChangeViewModelFormState((ProfileFormViewModel) object, fieldId);
            case 6 :
                return onChangeFormStateFormValid((ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeFormStateFullNameValidator(ProfileFormViewModel.FieldValidator FormStateFullNameValidator, int fieldId) {
        // fieldId 0 means the observable's value as a whole changed; only then is bit 0 (0x1) set,
        // so the full-name error resource is re-read.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeFormStatePhoneValidator(ProfileFormViewModel.FieldValidator FormStatePhoneValidator, int fieldId) {
        // Bit 1 (0x2) reaches only the phone error block, mask 0x20a2, which writes emailLayout's
        // error.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeFormStateSubmitEnabled(ObservableBoolean FormStateSubmitEnabled, int fieldId) {
        // Bit 2 (0x4) reaches the visibility block for the three buttons and the progress bar.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeFormStateUsernameValidator(ProfileFormViewModel.FieldValidator FormStateUsernameValidator, int fieldId) {
        // Bit 3 (0x8) refreshes only usernameLayout's error resource.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeFormStateEmailValidator(ProfileFormViewModel.FieldValidator FormStateEmailValidator, int fieldId) {
        // Bit 4 (0x10) refreshes only firstNameLayout's error resource.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelFormState(ProfileFormViewModel ViewModelFormState, int fieldId) {
        // Field 0 means the form state as a whole changed. Bit 5 (0x20) is in every value mask, so
        // every property and validator is re-read.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        // username
        else if (fieldId == 22) {
            // Other field ids are single bindable properties, and each sets one bit so only its
            // own view is updated. For example, id 22 sets 0x100, which passes the 0x21a0 test and
            // rewrites only usernameInput's text.
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        // fullName
        else if (fieldId == 11) {
            // Id 11 sets 0x200, which passes only the 0x22a0 test and rewrites lastNameInput.
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        // email
        else if (fieldId == 9) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        // phoneNumberUtil
        else if (fieldId == 21) {
            synchronized(this) {
                    // Id 21 sets 0x800, which passes only the 0x28a0 test and reaches the
                    // addTextWatcher call on emailInput.
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        // phoneNumber
        else if (fieldId == 20) {
            synchronized(this) {
                    // Id 20 sets 0x1000, which passes only the 0x30a0 test and rewrites
                    // emailInput's text.
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        // Any other property id of the form state leaves the flags alone and returns false, so no
        // rebind is requested.
        return false;
    }
    private boolean onChangeFormStateFormValid(ObservableBoolean FormStateFormValid, int fieldId) {
        // Bit 6 (0x40) reaches only the block that sets the cancel and delete buttons' enabled
        // state.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the flags in one locked step, so changes that arrive during this pass
        // set fresh bits and trigger another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The view model is read once and this snapshot is used for the whole pass.
        SignupUsernameViewModel viewModel = this.viewModel;
        // viewModel.formState.submitEnabled.get()
        boolean viewModelFormStateSubmitEnabledGet;
        // viewModel.formState.fullName
        String viewModelFormStateFullName;
        // viewModel.formState.emailValidator.get()
        int viewModelFormStateEmailError;
        // viewModel.formState.username
        String viewModelFormStateUsername;
        // viewModel.formState.phoneNumber
        String viewModelFormStatePhoneNumber;
        // viewModel.formState.phoneNumberUtil
        ThemeColor viewModelFormStatePhoneNumberUtil;
        // viewModel.formState.fullNameValidator.get()
        int viewModelFormStateFullNameError;
        // viewModel.formState.usernameValidator.get()
        int viewModelFormStateUsernameError;
        // viewModel.formState.formValid.get()
        boolean viewModelFormStateFormValidGet;
        // viewModel.formState.email
        String viewModelFormStateEmail;
        // viewModel.formState.phoneValidator.get()
        int viewModelFormStatePhoneError;
        // !viewModel.formState.submitEnabled.get()
        boolean viewModelFormStateSubmitEnabledGetInverse;

        // 0x3fff covers bits 0 to 13. With none of them set, every value keeps its default and
        // every view write below is skipped too, because each write mask lies within 0x3fff.
        if ((dirtyFlags & 0x3fffL) != 0) {
            // viewModel.formState
            ProfileFormViewModel viewModelFormState;
            if (viewModel != null) {
                viewModelFormState = viewModel.getFormState();
            } else {
                viewModelFormState = null;
            }
            // Registers the current form state in slot 5 so its property changes come back through
            // onChangeViewModelFormState; registering null drops any listener on an earlier form
            // state.
            updateRegistration(5, viewModelFormState);

            // Runs when the validator itself, the form state, the view model or a full rebind
            // changed: 0x20a1 is 0x2000 | 0x80 | 0x20 | 0x1.
            if ((dirtyFlags & 0x20a1L) != 0) {
                ObservableField<Integer> viewModelFormStateFullNameValidator;
                if (viewModelFormState != null) {
                    viewModelFormStateFullNameValidator = viewModelFormState.getFullNameValidator();
                } else {
                    viewModelFormStateFullNameValidator = null;
                }
                updateRegistration(0, viewModelFormStateFullNameValidator);
                // safeUnbox turns a null Integer into 0, so a missing validator, form state or
                // view model yields error resource 0.
                viewModelFormStateFullNameError = ViewDataBinding.safeUnbox(viewModelFormStateFullNameValidator != null ? viewModelFormStateFullNameValidator.get() : null);
            } else {
                viewModelFormStateFullNameError = 0;
            }

            if ((dirtyFlags & 0x20a2L) != 0) {
                ObservableField<Integer> viewModelFormStatePhoneValidator;
                if (viewModelFormState != null) {
                    viewModelFormStatePhoneValidator = viewModelFormState.getPhoneValidator();
                } else {
                    viewModelFormStatePhoneValidator = null;
                }
                updateRegistration(1, viewModelFormStatePhoneValidator);
                viewModelFormStatePhoneError = ViewDataBinding.safeUnbox(viewModelFormStatePhoneValidator != null ? viewModelFormStatePhoneValidator.get() : null);
            } else {
                viewModelFormStatePhoneError = 0;
            }

            // Plain properties have no registration slot of their own; they are re-read through
            // the form state registration in slot 5. Here 0x30a0 adds bit 12 to the view model,
            // form state and full rebind bits.
            if ((dirtyFlags & 0x30a0L) != 0 && viewModelFormState != null) {
                viewModelFormStatePhoneNumber = viewModelFormState.getPhoneNumber();
            } else {
                viewModelFormStatePhoneNumber = null;
            }

            if ((dirtyFlags & 0x20a4L) != 0) {
                ObservableBoolean viewModelFormStateSubmitEnabled;
                if (viewModelFormState != null) {
                    viewModelFormStateSubmitEnabled = viewModelFormState.getSubmitEnabled();
                } else {
                    viewModelFormStateSubmitEnabled = null;
                }
                updateRegistration(2, viewModelFormStateSubmitEnabled);
                if (viewModelFormStateSubmitEnabled != null) {
                    viewModelFormStateSubmitEnabledGet = viewModelFormStateSubmitEnabled.get();
                } else {
                    viewModelFormStateSubmitEnabledGet = false;
                }
                // The inverse drives the three buttons. For example, submitEnabled true gives
                // inverse false, so the buttons get false and the progress bar gets true.
                viewModelFormStateSubmitEnabledGetInverse = !viewModelFormStateSubmitEnabledGet;
            } else {
                // Defaults set outside the mask are never written to views, because the matching
                // block below tests the same mask.
                viewModelFormStateSubmitEnabledGet = false;
                viewModelFormStateSubmitEnabledGetInverse = false;
            }

            // 0x22a0 combines bit 9 (fullName) with the view model, form state and full rebind
            // bits.
            viewModelFormStateFullName = (dirtyFlags & 0x22a0L) != 0 && viewModelFormState != null ? viewModelFormState.getFullName() : null;

            if ((dirtyFlags & 0x28a0L) != 0 && viewModelFormState != null) {
                viewModelFormStatePhoneNumberUtil = viewModelFormState.getPhoneNumberUtil();
            } else {
                viewModelFormStatePhoneNumberUtil = null;
            }

            viewModelFormStateEmail = (dirtyFlags & 0x24a0L) != 0 && viewModelFormState != null ? viewModelFormState.getEmail() : null;

            if ((dirtyFlags & 0x20a8L) != 0) {
                ObservableField<Integer> viewModelFormStateUsernameValidator;
                if (viewModelFormState != null) {
                    viewModelFormStateUsernameValidator = viewModelFormState.getUsernameValidator();
                } else {
                    viewModelFormStateUsernameValidator = null;
                }
                updateRegistration(3, viewModelFormStateUsernameValidator);
                viewModelFormStateUsernameError = ViewDataBinding.safeUnbox(viewModelFormStateUsernameValidator != null ? viewModelFormStateUsernameValidator.get() : null);
            } else {
                viewModelFormStateUsernameError = 0;
            }

            if ((dirtyFlags & 0x20b0L) != 0) {
                ObservableField<Integer> viewModelFormStateEmailValidator;
                if (viewModelFormState != null) {
                    viewModelFormStateEmailValidator = viewModelFormState.getEmailValidator();
                } else {
                    viewModelFormStateEmailValidator = null;
                }
                updateRegistration(4, viewModelFormStateEmailValidator);
                viewModelFormStateEmailError = ViewDataBinding.safeUnbox(viewModelFormStateEmailValidator != null ? viewModelFormStateEmailValidator.get() : null);
            } else {
                viewModelFormStateEmailError = 0;
            }

            if ((dirtyFlags & 0x20e0L) != 0) {
                ObservableBoolean viewModelFormStateFormValid;
                if (viewModelFormState != null) {
                    viewModelFormStateFormValid = viewModelFormState.getFormValid();
                } else {
                    viewModelFormStateFormValid = null;
                }
                // Slot 6 registration makes formValid changes return through
                // onChangeFormStateFormValid as bit 6.
                updateRegistration(6, viewModelFormStateFormValid);
                if (viewModelFormStateFormValid != null) {
                    viewModelFormStateFormValidGet = viewModelFormStateFormValid.get();
                } else {
                    viewModelFormStateFormValidGet = false;
                }
            } else {
                viewModelFormStateFormValidGet = false;
            }

            if ((dirtyFlags & 0x21a0L) != 0 && viewModelFormState != null) {
                viewModelFormStateUsername = viewModelFormState.getUsername();
            } else {
                viewModelFormStateUsername = null;
            }
        } else {
            // Defaults for a pass with none of bits 0 to 13 set; no view block below runs in that
            // case.
            viewModelFormStateUsername = null;
            viewModelFormStateFormValidGet = false;
            viewModelFormStateSubmitEnabledGetInverse = false;
            viewModelFormStateFullNameError = 0;
            viewModelFormStateSubmitEnabledGet = false;
            viewModelFormStatePhoneError = 0;
            viewModelFormStateEmail = null;
            viewModelFormStateEmailError = 0;
            viewModelFormStatePhoneNumber = null;
            viewModelFormStatePhoneNumberUtil = null;
            viewModelFormStateFullName = null;
            viewModelFormStateUsernameError = 0;
        }
        // batch finished
        if ((dirtyFlags & 0x20a4L) != 0) {
            // The buttons receive the inverse of submitEnabled and the progress bar receives the
            // value itself, so within this block the two groups are always given opposite flags.
            BindingAdapters.setVisibleOrGone(this.saveButton, viewModelFormStateSubmitEnabledGetInverse);
            BindingAdapters.setVisibleOrGone(this.cancelButton, viewModelFormStateSubmitEnabledGetInverse);
            BindingAdapters.setVisibleOrGone(this.deleteButton, viewModelFormStateSubmitEnabledGetInverse);
            BindingAdapters.setVisibleOrGone(this.progressBar, viewModelFormStateSubmitEnabledGet);
        }
        if ((dirtyFlags & 0x20e0L) != 0) {
            // formValid sets the enabled state of cancelButton and deleteButton.
            this.cancelButton.setEnabled(viewModelFormStateFormValidGet);
            this.deleteButton.setEnabled(viewModelFormStateFormValidGet);
        }
        if ((dirtyFlags & 0x24a0L) != 0) {
            // firstNameInput shows the form state's email, the same value its watcher writes back
            // through setEmail.
            TextViewBindingAdapter.setText(this.firstNameInput, viewModelFormStateEmail);
        }
        if ((dirtyFlags & 0x2000L) != 0) {
            // Only a full rebind (bit 13) installs the four watchers, so they are set once per
            // invalidateAll and not on every value change.
            TextViewBindingAdapter.setTextWatcher(this.firstNameInput, null, null, null, usernameInputandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.lastNameInput, null, null, null, lastNameInputandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.emailInput, null, null, null, firstNameInputandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.usernameInput, null, null, null, usernameInputandroidTextAttrChanged1);
        }
        if ((dirtyFlags & 0x20b0L) != 0) {
            BindingAdapters.setErrorResource(this.firstNameLayout, viewModelFormStateEmailError);
        }
        if ((dirtyFlags & 0x22a0L) != 0) {
            // lastNameInput shows fullName, which its watcher writes back through setFullName.
            TextViewBindingAdapter.setText(this.lastNameInput, viewModelFormStateFullName);
        }
        if ((dirtyFlags & 0x20a1L) != 0) {
            BindingAdapters.setErrorResource(this.lastNameLayout, viewModelFormStateFullNameError);
        }
        if ((dirtyFlags & 0x28a0L) != 0) {
            // The ThemeColor from phoneNumberUtil is handed to BindingAdapters.addTextWatcher for
            // emailInput whenever bit 11 or a broader bit is set.
            BindingAdapters.addTextWatcher(this.emailInput, viewModelFormStatePhoneNumberUtil);
        }
        if ((dirtyFlags & 0x30a0L) != 0) {
            // emailInput shows phoneNumber, matching what its watcher stores through
            // setPhoneNumber.
            TextViewBindingAdapter.setText(this.emailInput, viewModelFormStatePhoneNumber);
        }
        if ((dirtyFlags & 0x20a2L) != 0) {
            BindingAdapters.setErrorResource(this.emailLayout, viewModelFormStatePhoneError);
        }
        if ((dirtyFlags & 0x21a0L) != 0) {
            // usernameInput shows username, the same value its watcher writes through setUsername.
            TextViewBindingAdapter.setText(this.usernameInput, viewModelFormStateUsername);
        }
        if ((dirtyFlags & 0x20a8L) != 0) {
            BindingAdapters.setErrorResource(this.usernameLayout, viewModelFormStateUsernameError);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.formState.fullNameValidator
        flag 1 (0x2L): viewModel.formState.phoneValidator
        flag 2 (0x4L): viewModel.formState.submitEnabled
        flag 3 (0x8L): viewModel.formState.usernameValidator
        flag 4 (0x10L): viewModel.formState.emailValidator
        flag 5 (0x20L): viewModel.formState
        flag 6 (0x40L): viewModel.formState.formValid
        flag 7 (0x80L): viewModel
        flag 8 (0x100L): viewModel.formState.username
        flag 9 (0x200L): viewModel.formState.fullName
        flag 10 (0x400L): viewModel.formState.email
        flag 11 (0x800L): viewModel.formState.phoneNumberUtil
        flag 12 (0x1000L): viewModel.formState.phoneNumber
        flag 13 (0x2000L): null
    flag mapping end*/
}
