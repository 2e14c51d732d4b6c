/*
 * Data binding for the update-password dialog that ties three text fields to a profile form view
 * model in both directions. Edits flow back through inverse listeners: oldPasswordInput into
 * password, newPasswordInput into countryCode and confirmPasswordInput into otpCode. Text watchers
 * on the first two fields also forward each change to the view model's phone and full-name
 * handlers. Changes flow forward as dirty bits set by setViewModel, view model notifications, two
 * error fields and invalidateAll; executeBindings reads and clears the bits under the lock and
 * redoes only the steps whose masks match.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.google.android.material.textfield.TextInputLayout;

import app.resource.ProfileFormViewModel;
import social.tsu.android.R;
import social.tsu.android.ui.view.ValidationTextInputEditText;
import app.ui.BindingAdapters;

public class UpdatePasswordDialogBindingImpl extends UpdatePasswordDialogBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slots 6 to 9 are found by id. Slots 0 to 5, the root and the bound views, come from
        // their binding tags during mapBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.dialog_container, 6);
        sViewsWithIds.put(R.id.edit_account_dialog_title, 7);
        sViewsWithIds.put(R.id.edit_account_dialog_description, 8);
        sViewsWithIds.put(R.id.edit_account_dialog_new_password_layout, 9);
    }
    // views
    @NonNull
    private final ScrollView rootScrollView;
    // inverse binding listeners: push edited text back into the view model
    private InverseBindingListener thirdFieldCallback = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Runs on every edit of confirmPasswordInput. It reads the view model at call time, so an edit
            // made while no view model is bound is dropped.
            java.lang.String viewModelOtpCode = TextViewBindingAdapter.getTextString(confirmPasswordInput);
            ProfileFormViewModel viewModel = UpdatePasswordDialogBindingImpl.this.mViewModel;
            if (viewModel != null) {
                viewModel.setOtpCode(viewModelOtpCode);
            }
        }
    };
    /**
     * Same pattern as the callback above, copying newPasswordInput's text into the view model's
     * countryCode.
     */
    private InverseBindingListener secondFieldCallback = new InverseBindingListener() {
        @Override
        public void onChange() {
            java.lang.String viewModelCountryCode = TextViewBindingAdapter.getTextString(newPasswordInput);
            ProfileFormViewModel viewModel = UpdatePasswordDialogBindingImpl.this.mViewModel;
            if (viewModel != null) {
                viewModel.setCountryCode(viewModelCountryCode);
            }
        }
    };
    /**
     * Copies oldPasswordInput's text into the view model's password; nothing happens while no view
     * model is set.
     */
    private InverseBindingListener firstFieldCallback = new InverseBindingListener() {
        @Override
        public void onChange() {
            java.lang.String viewModelPassword = TextViewBindingAdapter.getTextString(oldPasswordInput);
            ProfileFormViewModel viewModel = UpdatePasswordDialogBindingImpl.this.mViewModel;
            if (viewModel != null) {
                viewModel.setPassword(viewModelPassword);
            }
        }
    };
    // text change listeners
    private ConfirmChangeWatcher confirmWatcher;
    /**
     * Both watchers are created on the first bind that has a view model and are reused afterwards;
     * later binds only swap the view model they call.
     */
    private PasswordChangeWatcher passwordWatcher;
    /**
     * All bits are set, so nothing is skipped before the constructor's invalidateAll narrows the
     * value to 0x40.
     */
    private long mDirtyFlags = -1L;
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 10 is the view model; any other id returns false.
        if (10 == variableId) {
            setViewModel((ProfileFormViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable ProfileFormViewModel ViewModel) {
        // Moves the property listener from the old view model to the new one, so that its
        // notifications reach onChangeViewModel as local field 0. Passing null just unregisters
        // the listener.
        updateRegistration(0, ViewModel);
        mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x1 is in every read mask except the lone 0x40 one, so a new view model
            // refreshes all fields and reinstalls the two text watchers.
            mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the view model, 1 is the fullNameError field and 2 is the phoneError
        // field, matching the updateRegistration indices used in setViewModel and executeBindings.
        switch (localFieldId) {
            case 0: {
                return onChangeViewModel((ProfileFormViewModel) object, fieldId);
            }
            case 1: {
                return onChangeFirstObservable((ObservableField<Integer>) object, fieldId);
            }
            case 2: {
                return onChangeSecondObservable((ObservableField<Integer>) object, fieldId);
            }
        }
        return false;
    }
    private boolean onChangeViewModel(ProfileFormViewModel ViewModel, int fieldId) {
        // Property id 0 means all properties and marks the whole view model dirty. Ids 6, 16 and
        // 17 set bits that re-read countryCode, otpCode and password respectively. Any other id is
        // ignored and returns false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 6) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 16) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 17) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeFirstObservable(ObservableField<Integer> FirstObservable, int fieldId) {
        // A new value in the fullNameError field sets 0x2, which reruns only the 0x43 step for
        // newPasswordLayout's error.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSecondObservable(ObservableField<Integer> SecondObservable, int fieldId) {
        // A new value in the phoneError field sets 0x4, which reruns only the 0x45 step for
        // oldPasswordLayout's error.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    public void invalidateAll() {
        synchronized(this) {
                // 0x40 is in every mask, so the next bind runs each step, including the only one
                // that installs confirmPasswordInput's watcher.
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }
 
    public UpdatePasswordDialogBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Ten slots hold indices 0 to 9; the base count of 3 passed below is the number of
        // observed local fields.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private UpdatePasswordDialogBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 3
            , (LinearLayout) bindings[6]
            , (ValidationTextInputEditText) bindings[5]
            , (TextInputLayout) bindings[4]
            , (ValidationTextInputEditText) bindings[2]
            , (TextInputLayout) bindings[1]
            , (TextView) bindings[8]
            , (ValidationTextInputEditText) bindings[3]
            , (TextInputLayout) bindings[9]
            , (TextView) bindings[7]
            );
        // Clearing the tags removes the markers that mapBindings used to find these views.
        this.oldPasswordInput.setTag(null);
        this.oldPasswordLayout.setTag(null);
        this.newPasswordInput.setTag(null);
        this.newPasswordLayout.setTag(null);
        this.confirmPasswordInput.setTag(null);
        this.rootScrollView = (ScrollView) bindings[0];
        this.rootScrollView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Taking and zeroing the bits in one locked step means a change arriving mid-bind sets
            // a fresh bit, which the next pass applies.
            mDirtyFlags = 0;
        }
        java.lang.String viewModelPassword = null;
        java.lang.String viewModelCountryCode = null;
        java.lang.String viewModelOtpCode = null;
        ProfileFormViewModel viewModel = this.mViewModel;
        ObservableField<Integer> viewModelFullNameError = null;
        java.lang.Integer viewModelFullNameErrorValue = null;
        ObservableField<Integer> viewModelPhoneError = null;
        java.lang.Integer viewModelPhoneErrorValue = null;
        int androidxDatabindingViewDataBindingSafeUnboxViewModelFullNameErrorValue = 0;
        int androidxDatabindingViewDataBindingSafeUnboxViewModelPhoneErrorValue = 0;
        PasswordChangeWatcher viewModelPasswordWatcher = null;
        ConfirmChangeWatcher viewModelConfirmWatcher = null;

        // With no view model, both watchers stay null, so setTextWatcher below installs only the
        // inverse listeners.
        if ((dirtyFlags & 0x41L) != 0) {

                if (viewModel != null) {
                    viewModelConfirmWatcher = confirmWatcher;
                    if (viewModelConfirmWatcher == null) {
                        viewModelConfirmWatcher = new ConfirmChangeWatcher();
                        confirmWatcher = viewModelConfirmWatcher;
                    }
                    // setValue returns the watcher itself for a non-null model, so the local keeps
                    // the cached instance.
                    viewModelConfirmWatcher = viewModelConfirmWatcher.setValue(viewModel);

                        viewModelPasswordWatcher = passwordWatcher;
                        if (viewModelPasswordWatcher == null) {
                            viewModelPasswordWatcher = new PasswordChangeWatcher();
                            passwordWatcher = viewModelPasswordWatcher;
                        }
                        viewModelPasswordWatcher = viewModelPasswordWatcher.setValue(viewModel);

                }
        }
        // Runs on a new view model, on property 6, or on invalidateAll.
        if ((dirtyFlags & 0x49L) != 0) {

                if (viewModel != null) {
                    // read viewModel.countryCode
                    viewModelCountryCode = viewModel.getCountryCode();
                }
        }
        if ((dirtyFlags & 0x61L) != 0) {

                if (viewModel != null) {
                    // read viewModel.password
                    viewModelPassword = viewModel.getPassword();
                }
        }
        if ((dirtyFlags & 0x43L) != 0) {

                if (viewModel != null) {
                    // read viewModel.fullNameError
                    viewModelFullNameError = viewModel.getFullNameError();
                }
                // Re-registers on the current fullNameError field, or unregisters when it is null,
                // so later set calls on that field reach onChangeFirstObservable.
                updateRegistration(1, viewModelFullNameError);


                if (viewModelFullNameError != null) {
                    // read viewModel.fullNameError.get()
                    viewModelFullNameErrorValue = viewModelFullNameError.get();
                }


                // safeUnbox turns a null value into 0, so a missing field or value still passes a
                // plain int to the error adapter.
                androidxDatabindingViewDataBindingSafeUnboxViewModelFullNameErrorValue = ViewDataBinding.safeUnbox(viewModelFullNameErrorValue);
        }
        if ((dirtyFlags & 0x51L) != 0) {

                if (viewModel != null) {
                    // read viewModel.otpCode
                    viewModelOtpCode = viewModel.getOtpCode();
                }
        }
        if ((dirtyFlags & 0x45L) != 0) {

                if (viewModel != null) {
                    // read viewModel.phoneError
                    viewModelPhoneError = viewModel.getPhoneError();
                }
                updateRegistration(2, viewModelPhoneError);


                if (viewModelPhoneError != null) {
                    // read viewModel.phoneError.get()
                    viewModelPhoneErrorValue = viewModelPhoneError.get();
                }


                androidxDatabindingViewDataBindingSafeUnboxViewModelPhoneErrorValue = ViewDataBinding.safeUnbox(viewModelPhoneErrorValue);
        }
        // Example: a view model notification for property 17 sets only 0x20. 0x20 matches 0x61 but
        // none of 0x41, 0x43, 0x45, 0x49 or 0x51, so only password is re-read and written into
        // oldPasswordInput. setText skips the write when the text is unchanged, which stops the
        // inverse listener from looping.
        if ((dirtyFlags & 0x61L) != 0) {
            TextViewBindingAdapter.setText(this.oldPasswordInput, viewModelPassword);
        }
        if ((dirtyFlags & 0x41L) != 0) {
            // Each setTextWatcher call replaces the previous watcher on that view, pairing the
            // view model handler with the inverse listener for the same field.
            TextViewBindingAdapter.setTextWatcher(this.oldPasswordInput, null, viewModelConfirmWatcher, null, firstFieldCallback);
            TextViewBindingAdapter.setTextWatcher(this.newPasswordInput, null, viewModelPasswordWatcher, null, secondFieldCallback);
        }
        if ((dirtyFlags & 0x45L) != 0) {
            // The phoneError value drives oldPasswordLayout's error, while fullNameError drives
            // newPasswordLayout below.
            BindingAdapters.setErrorResource(this.oldPasswordLayout, androidxDatabindingViewDataBindingSafeUnboxViewModelPhoneErrorValue);
        }
        if ((dirtyFlags & 0x49L) != 0) {
            TextViewBindingAdapter.setText(this.newPasswordInput, viewModelCountryCode);
        }
        if ((dirtyFlags & 0x43L) != 0) {
            BindingAdapters.setErrorResource(this.newPasswordLayout, androidxDatabindingViewDataBindingSafeUnboxViewModelFullNameErrorValue);
        }
        if ((dirtyFlags & 0x51L) != 0) {
            TextViewBindingAdapter.setText(this.confirmPasswordInput, viewModelOtpCode);
        }
        if ((dirtyFlags & 0x40L) != 0) {
            // This watcher does not depend on the view model, so it is installed only on
            // invalidateAll's 0x40 bit.
            TextViewBindingAdapter.setTextWatcher(this.confirmPasswordInput, null, null, null, thirdFieldCallback);
        }
    }
    // Listener Stub Implementations
    public static class ConfirmChangeWatcher implements TextViewBindingAdapter.OnTextChanged{
        private ProfileFormViewModel viewModel;
        /**
         * Returns null for a null model so the binding treats it as no listener; executeBindings
         * calls it only with a non-null model.
         */
        public ConfirmChangeWatcher setValue(ProfileFormViewModel value) {
            this.viewModel = value;
            return value == null ? null : this;
        }

        @Override
        public void onTextChanged(CharSequence text, int start, int before, int count){
            // Forwards each change to onPhoneTextChanged; this watcher is attached to
            // oldPasswordInput.
            viewModel.onPhoneTextChanged(text, start, before, count);
        }
    }
    public static class PasswordChangeWatcher implements TextViewBindingAdapter.OnTextChanged{
        private ProfileFormViewModel viewModel;
        public PasswordChangeWatcher setValue(ProfileFormViewModel value) {
            this.viewModel = value;
            return value == null ? null : this;
        }

        @Override
        public void onTextChanged(CharSequence text, int start, int before, int count){
            // Forwards each change to onFullNameTextChanged; this watcher is attached to
            // newPasswordInput.
            viewModel.onFullNameTextChanged(text, start, before, count);
        }
    }
}
