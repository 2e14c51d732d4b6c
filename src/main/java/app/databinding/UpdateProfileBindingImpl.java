/*
 * Connects a form view model to the layout's views with two-way data binding. setViewModel stores
 * the model and asks for a rebind. Observable changes arrive through onFieldChange, which sets
 * bits in the shared dirtyFlags mask. executeBindings takes and clears that mask under a lock,
 * re-registers the observables it reads, and pushes into the views only the values whose bits are
 * set. Three InverseBindingListener fields write edited text back into the form, keeping view and
 * model in step in both directions.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;
import com.mukesh.OtpView;

import app.profile.edit3.AccountVerifyViewModel;
import app.resource.ContactFormViewModel;
import app.ui.BindingAdapters;
import social.tsu.android.R;
import social.tsu.android.ui.view.ValidationTextInputEditText;

public class UpdateProfileBindingImpl extends UpdateProfileBinding {

    /**
     * There are no included layouts, so mapBindings has nothing to nest.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Maps the ids of views that have no binding expressions to slots 7 to 12 of the 13-slot
     * bindings array. Slots 0 to 6 come from tagged views in the layout.
     */
    @Nullable
    private static final SparseIntArray viewsWithIds;
    static {
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.start_guideline, 7);
        viewsWithIds.put(R.id.end_guideline, 8);
        viewsWithIds.put(R.id.info_message_text_view, 9);
        viewsWithIds.put(R.id.code_number_helper_text, 10);
        viewsWithIds.put(R.id.continue_save_button, 11);
        viewsWithIds.put(R.id.update_profile_progress_bar, 12);
    }

    public UpdateProfileBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
        // Collects all 13 views in one pass over the tree, then delegates.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 13, includes, viewsWithIds));
    }
    private UpdateProfileBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slot indexes must line up with the superclass constructor's parameters. The 4 sets
        // how many observables can be registered, matching slots 0 to 3 in onFieldChange.
        super(bindingComponent, root, 4, (TextView) bindings[6], (TextView) bindings[10], (OtpView) bindings[5], (MaterialButton) bindings[11], (ValidationTextInputEditText) bindings[4], (TextInputLayout) bindings[3], (Guideline) bindings[8], (TextView) bindings[9], (ValidationTextInputEditText) bindings[2], (TextInputLayout) bindings[1], (Guideline) bindings[7], (ConstraintLayout) bindings[0], (ProgressBar) bindings[12]);
        // Clears the binding tags that mapBindings used to find these views.
        this.saveButtonText.setTag(null);
        this.otpView.setTag(null);
        this.firstNameInput.setTag(null);
        this.firstNameLayout.setTag(null);
        this.lastNameInput.setTag(null);
        this.lastNameLayout.setTag(null);
        this.rootLayout.setTag(null);
        // Records this binding on the root so it can be found again from the view.
        setRootTag(root);
        // Sets only the full-invalidation bit, so the first executeBindings reads every value and
        // also attaches the text watchers.
        invalidateAll();
    }

    /**
     * Bits: 0x1 is the form object; 0x2, 0x4 and 0x8 are registration slots 1 to 3; 0x10 is the
     * view model variable; 0x20, 0x40 and 0x80 are form properties 20, 9 and 3; 0x100 is
     * everything. Field initializers run before the constructor body, so invalidateAll replaces
     * this -1 with 0x100.
     */
    private long dirtyFlags = -1L;
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any change is still waiting for executeBindings.
            return dirtyFlags != 0;
        }
    }

    public void invalidateAll() {
        synchronized(this) {
            // Assigned rather than ORed, dropping earlier bits. This is safe because 0x100 is part
            // of every mask in executeBindings.
            dirtyFlags = 0x100L;
        }
        requestRebind();
    }
    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 15 is accepted. Any other id changes nothing and returns false to
        // report that it was not applied.
        if (15 == variableId) {
            // Throws ClassCastException if the value for id 15 is not an AccountVerifyViewModel.
            setViewModel((AccountVerifyViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }


    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration in executeBindings. Slot 1 holds
        // emailError, slot 2 submitEnabled and slot 3 codeError.
        switch(localFieldId) {
            case 0 :
                return onChangeViewModel((ContactFormViewModel) object, fieldId);
            case 1 :
                return onChangeErrorCount((ObservableField<java.lang.Integer>) object, fieldId);
            case 2 :
                return onChangeLoading((ObservableField<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onChangeRemainingSeconds((ObservableField<java.lang.Integer>) object, fieldId);
        }
        // An unknown slot reports no change, so no rebind follows.
        return false;
    }
    // Property ids 20, 9 and 3 mark the dial code, e-mail and code texts as dirty.
    private boolean onChangeViewModel(ContactFormViewModel ViewModel, int fieldId) {
        // Field id 0 means the whole form changed. 0x1 is in every form mask, so every
        // form-derived value is reread.
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 20) {
            synchronized(this) {
                    dirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == 9) {
            synchronized(this) {
                    dirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == 3) {
            synchronized(this) {
                    dirtyFlags |= 0x80L;
            }
            return true;
        }
        // Any other form property is ignored and triggers no rebind.
        return false;
    }
    private boolean onChangeErrorCount(ObservableField<java.lang.Integer> ErrorCount, int fieldId) {
        // A change in slot 1 sets 0x2, which only the emailError mask 0x113 contains.
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLoading(ObservableField<java.lang.Boolean> Loading, int fieldId) {
        // A change in slot 2 sets 0x4, which only the submitEnabled mask 0x115 contains.
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeRemainingSeconds(ObservableField<java.lang.Integer> RemainingSeconds, int fieldId) {
        // A change in slot 3 sets 0x8, which only the codeError mask 0x119 contains.
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable AccountVerifyViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // Every value mask contains 0x10, so a new model refreshes all values. It does not
            // reattach the watchers, which need 0x100.
            dirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The mask is copied and cleared under the lock, so changes that arrive while views
            // are updating set fresh bits for the next pass instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        AccountVerifyViewModel viewModel = this.viewModel;
        java.lang.String viewModelSignUpFormDialCode = null;
        java.lang.String viewModelSignUpFormEmail = null;
        int viewModelSignUpFormCodeErrorGet = 0;
        java.lang.String viewModelSignUpFormCode = null;
        int viewModelSignUpFormEmailErrorGet = 0;
        boolean viewModelSignUpFormSubmitEnabledGet = false;

        // 0x1ff is the union of all bits, so the form is read whenever anything is dirty.
        if ((dirtyFlags & 0x1ffL) != 0) {

                ContactFormViewModel viewModelSignUpForm = null;
                if (viewModel != null) {
                    // read viewModel.signUpForm
                    viewModelSignUpForm = viewModel.getSignUpForm();
                }
                // Re-registers slot 0 on the current form, so notifications come from whatever
                // form the model returns now. null is passed when there is no model.
                updateRegistration(0, viewModelSignUpForm);

            // Example: property 20 sets 0x20, and 0x20 & 0x131 is non-zero while no other mask
            // contains 0x20, so only the dial code is reread.
            if ((dirtyFlags & 0x131L) != 0) {

                    if (viewModelSignUpForm != null) {
                        // read viewModel.signUpForm.dialCode
                        viewModelSignUpFormDialCode = viewModelSignUpForm.getDialCode();
                    }
            }
            if ((dirtyFlags & 0x191L) != 0) {

                    if (viewModelSignUpForm != null) {
                        // read viewModel.signUpForm.code
                        viewModelSignUpFormCode = viewModelSignUpForm.getCode();
                    }
            }
            if ((dirtyFlags & 0x113L) != 0) {

                    ObservableField<java.lang.Integer> viewModelSignUpFormEmailError = null;
                    if (viewModelSignUpForm != null) {
                        // read viewModel.signUpForm.emailError
                        viewModelSignUpFormEmailError = viewModelSignUpForm.getEmailError();
                    }
                    updateRegistration(1, viewModelSignUpFormEmailError);


                    // read viewModel.signUpForm.emailError.get()
                    viewModelSignUpFormEmailErrorGet = ViewDataBinding.safeUnbox(viewModelSignUpFormEmailError != null ? viewModelSignUpFormEmailError.get() : null);
            }
            if ((dirtyFlags & 0x115L) != 0) {

                    ObservableField<java.lang.Boolean> viewModelSignUpFormSubmitEnabled = null;
                    if (viewModelSignUpForm != null) {
                        // read viewModel.signUpForm.submitEnabled
                        viewModelSignUpFormSubmitEnabled = viewModelSignUpForm.getSubmitEnabled();
                    }
                    updateRegistration(2, viewModelSignUpFormSubmitEnabled);


                    // read viewModel.signUpForm.submitEnabled.get()
                    viewModelSignUpFormSubmitEnabledGet = ViewDataBinding.safeUnbox(viewModelSignUpFormSubmitEnabled != null ? viewModelSignUpFormSubmitEnabled.get() : null);
            }
            if ((dirtyFlags & 0x151L) != 0) {

                    if (viewModelSignUpForm != null) {
                        // read viewModel.signUpForm.email
                        viewModelSignUpFormEmail = viewModelSignUpForm.getEmail();
                    }
            }
            if ((dirtyFlags & 0x119L) != 0) {

                    ObservableField<java.lang.Integer> viewModelSignUpFormCodeError = null;
                    if (viewModelSignUpForm != null) {
                        // read viewModel.signUpForm.codeError
                        viewModelSignUpFormCodeError = viewModelSignUpForm.getCodeError();
                    }
                    updateRegistration(3, viewModelSignUpFormCodeError);


                    // read viewModel.signUpForm.codeError.get()
                    viewModelSignUpFormCodeErrorGet = ViewDataBinding.safeUnbox(viewModelSignUpFormCodeError != null ? viewModelSignUpFormCodeError.get() : null);
            }
        }
        if ((dirtyFlags & 0x115L) != 0) {

            this.saveButtonText.setEnabled(viewModelSignUpFormSubmitEnabledGet);
        }
        if ((dirtyFlags & 0x191L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.otpView, viewModelSignUpFormCode);
        }
        if ((dirtyFlags & 0x100L) != 0) {

            // Watchers are attached only on a full invalidation, so routine rebinds do not
            // reinstall them.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.otpView, null, null, null, codeCallback);
            // Edits to firstNameInput are written back as the form's email, the same property
            // whose text is shown in it.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.firstNameInput, null, null, null, emailCallback);
            // Edits to lastNameInput are written back as the form's dial code.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.lastNameInput, null, null, null, nameCallback);
        }
        if ((dirtyFlags & 0x151L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.firstNameInput, viewModelSignUpFormEmail);
        }
        if ((dirtyFlags & 0x119L) != 0) {

            // firstNameLayout receives the codeError resource, or 0 when the observable or its
            // value is null.
            BindingAdapters.setErrorResource(this.firstNameLayout, viewModelSignUpFormCodeErrorGet);
        }
        if ((dirtyFlags & 0x131L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.lastNameInput, viewModelSignUpFormDialCode);
        }
        if ((dirtyFlags & 0x113L) != 0) {

            // lastNameLayout receives the emailError resource, or 0 when absent.
            BindingAdapters.setErrorResource(this.lastNameLayout, viewModelSignUpFormEmailErrorGet);
        }
    }

    /**
     * Reads the OTP view's text and stores it as the form's code. With no view model or no form,
     * the edit is dropped.
     */
    private InverseBindingListener codeCallback = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.signUpForm.code
            //         is viewModel.getSignUpForm().setCode((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(otpView);
            // viewModel.signUpForm
            ContactFormViewModel viewModelSignUpForm = null;
            // viewModel
            AccountVerifyViewModel viewModel = UpdateProfileBindingImpl.this.viewModel;



            if ((viewModel != null)) {
                // read viewModel.signUpForm
                viewModelSignUpForm = viewModel.getSignUpForm();



                if ((viewModelSignUpForm != null)) {
                    // If setCode raises property 3, bit 0x80 writes this same text back into
                    // otpView on the next pass.
                    viewModelSignUpForm.setCode(callbackArg_0);
                }
            }
        }
    };
    /**
     * Same pattern as the code listener, but for firstNameInput and the email property.
     */
    private InverseBindingListener emailCallback = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.signUpForm.email
            //         is viewModel.getSignUpForm().setEmail((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(firstNameInput);
            // viewModel
            AccountVerifyViewModel viewModel = UpdateProfileBindingImpl.this.viewModel;
            // viewModel.signUpForm
            ContactFormViewModel viewModelSignUpForm = null;



            if ((viewModel != null)) {
                // read viewModel.signUpForm
                viewModelSignUpForm = viewModel.getSignUpForm();



                if ((viewModelSignUpForm != null)) {
                    // Property 9 raised by the form maps to 0x40, which refreshes this input's
                    // text.
                    viewModelSignUpForm.setEmail(callbackArg_0);
                }
            }
        }
    };
    /**
     * Writes lastNameInput's text into the form's dial code. Nothing happens without a view model
     * and a form.
     */
    private InverseBindingListener nameCallback = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.signUpForm.dialCode
            //         is viewModel.getSignUpForm().setDialCode((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(lastNameInput);
            // viewModel.signUpForm
            ContactFormViewModel viewModelSignUpForm = null;
            // viewModel
            AccountVerifyViewModel viewModel = UpdateProfileBindingImpl.this.viewModel;



            if ((viewModel != null)) {
                // read viewModel.signUpForm
                viewModelSignUpForm = viewModel.getSignUpForm();



                if ((viewModelSignUpForm != null)) {
                    // Property 20 raised by the form maps to 0x20 and rebinds lastNameInput.
                    viewModelSignUpForm.setDialCode(callbackArg_0);
                }
            }
        }
    };
}
