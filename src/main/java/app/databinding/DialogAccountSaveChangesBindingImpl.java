/*
 * Binds a dialog layout's text field to a ProfileFormViewModel in both directions and shows a
 * validation error on the surrounding input layout. setModel, and change callbacks from the model
 * and from its full-name error field, each set a bit in mDirtyFlags and request a rebind.
 * executeBindings then takes those bits under the lock and pushes into the views only the values
 * the bits cover. Text typed into passwordInput flows back through a text watcher: the inverse
 * listener copies the text into the model's country code, and one reused TextChangedListener
 * forwards each change to the model's onFullNameTextChanged. The error field is observed in
 * registration slot 0 and the model in slot 1.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import social.tsu.android.R;

public class DialogAccountSaveChangesBindingImpl extends DialogAccountSaveChangesBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the two ids without binding expressions to slots 3 and 4 of the bindings array; slots 0
     * to 2 (container, passwordLayout and passwordInput, per the constructor's casts) are located
     * by mapBindings without an entry here.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.edit_account_dialog_title, 3);
        sViewsWithIds.put(R.id.edit_account_dialog_description, 4);
    }
    // listeners
    @Nullable
    private app.databinding.DialogAccountSaveChangesBindingImpl.TextChangedListener mModelOnFullNameTextChangedAppResourceProfileFormViewModel;
    // Inverse Binding Event Handlers
    private InverseBindingListener inputFullNametextAttrChanged = new InverseBindingListener() {
        // Runs on each text change of passwordInput through the watcher that executeBindings
        // installs; it reads the current text and stores it with setCountryCode, and does nothing
        // while no model is set.
        @Override
        public void onChange() {
            // Inverse of model.getCountryCode()
            //         is model.setCountryCode((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(passwordInput);
            // Copies mModel into a local once, so the null check and the call use the same
            // reference.
            app.resource.ProfileFormViewModel model = mModel;
            if (model != null) {
                model.setCountryCode(callbackArg_0);
            }
        }
    };
    // dirty flags: 0x1 fullNameError field, 0x2 model, 0x4 model property 6, 0x8 invalidate all
    private long mDirtyFlags = -1L;

    /**
     * Resolves the five views of the inflated layout into slots 0 to 4 and hands the array to the
     * private constructor.
     */
    public DialogAccountSaveChangesBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private DialogAccountSaveChangesBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 reserves two observable registration slots, matching slot 0 for the error field
        // and slot 1 for the model used with updateRegistration.
        super(bindingComponent, root, 2
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.TextView) bindings[4]
            , (social.tsu.android.ui.view.ValidationTextInputEditText) bindings[2]
            , (com.google.android.material.textfield.TextInputLayout) bindings[1]
            , (android.widget.TextView) bindings[3]
            );
        this.container.setTag(null);
        this.passwordInput.setTag(null);
        this.passwordLayout.setTag(null);
        setRootTag(root);
        // Marks everything dirty, so the first executeBindings sets the text and the error and
        // installs the watcher.
        invalidateAll();
    }

    /**
     * Replaces the flags with the invalidate-all bit 0x8 instead of ORing it in; every mask in
     * executeBindings includes 0x8, so one pass refreshes text, error and listener.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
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

    /**
     * Only id 10, the same id setModel announces, is accepted; any other id returns false and
     * changes nothing.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (10 == variableId) {
            setModel((app.resource.ProfileFormViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(@Nullable app.resource.ProfileFormViewModel Model) {
        // Moves registration slot 1 from any previous model to this one, so callbacks from the old
        // model stop reaching onFieldChange; a null model leaves the slot empty.
        updateRegistration(1, Model);
        this.mModel = Model;
        synchronized(this) {
            // Bit 0x2 makes the next pass re-read the country code, the error field and the
            // listener, since all three come from the model.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    /**
     * Routes a callback by registration slot: 0 is the model's fullNameError field and 1 the model
     * itself; returning true tells the library a rebind is needed.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeModelValueFullNameError((androidx.databinding.ObservableField<java.lang.Integer>) object, fieldId);
            case 1 :
                return onChangeModel((app.resource.ProfileFormViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeModelValueFullNameError(androidx.databinding.ObservableField<java.lang.Integer> ModelValueFullNameError, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModel(app.resource.ProfileFormViewModel Model, int fieldId) {
        // Field id 0 means the whole model changed and marks all model-derived values; id 6 sets
        // only 0x4, which appears in the 0xe mask alone, so only the edit text's text is
        // refreshed.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 6) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reads and clears the flags in one locked step, so changes that arrive during the pass
        // set fresh bits for a later pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String countryCode = null;
        java.lang.Integer errorResId = null;
        int errorResIdInt1r0 = 0;
        app.resource.ProfileFormViewModel model = mModel;
        androidx.databinding.ObservableField<java.lang.Integer> modelValueFullNameError = null;
        app.databinding.DialogAccountSaveChangesBindingImpl.TextChangedListener modelOnFullNameTextChangedAppResourceProfileFormViewModel = null;

        // Mask 0xe is 0x2|0x4|0x8, 0xb is 0x1|0x2|0x8 and 0xa is 0x2|0x8. Example: a lone
        // property-6 change gives flags 0x4, which passes 0xe but neither 0xb nor 0xa, so the text
        // is re-read while the error and the listener are left as they are.
        if ((dirtyFlags & 0xfL) != 0) {
                if ((dirtyFlags & 0xeL) != 0) {
                        if (model != null) {
                            // read model.countryCode
                            countryCode = model.getCountryCode();
                        }
                }
                if ((dirtyFlags & 0xbL) != 0) {
                        if (model != null) {
                            // read model.fullNameError
                            modelValueFullNameError = model.getFullNameError();
                        }
                        // Runs even when the field is null, so slot 0 always follows the model's
                        // current error field and drops the callback on any earlier one.
                        updateRegistration(0, modelValueFullNameError);

                        if (modelValueFullNameError != null) {
                            // read model.fullNameError.get()
                            errorResId = modelValueFullNameError.get();
                        }

                        // A null field or a null value unboxes to 0, and that 0 is what
                        // setErrorResource receives.
                        errorResIdInt1r0 = ViewDataBinding.safeUnbox(errorResId);
                }
                if ((dirtyFlags & 0xaL) != 0) {
                        // Reuses one TextChangedListener and points it at the current model; with
                        // a null model the local stays null and no text-changed callback is
                        // installed.
                        if (model != null) {
                            // read (model::onFullNameTextChanged)
                            modelOnFullNameTextChangedAppResourceProfileFormViewModel = (((mModelOnFullNameTextChangedAppResourceProfileFormViewModel == null) ? (mModelOnFullNameTextChangedAppResourceProfileFormViewModel = new DialogAccountSaveChangesBindingImpl.TextChangedListener()) : mModelOnFullNameTextChangedAppResourceProfileFormViewModel).setValue(model));
                        }
                }
        }
        if ((dirtyFlags & 0xeL) != 0) {
            TextViewBindingAdapter.setText(this.passwordInput, countryCode);
        }
        if ((dirtyFlags & 0xaL) != 0) {
            // Reinstalled on full invalidation or a model change; the inverse listener is passed
            // every time, while the OnTextChanged part is null when there is no model.
            TextViewBindingAdapter.setTextWatcher(this.passwordInput, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)modelOnFullNameTextChangedAppResourceProfileFormViewModel, (TextViewBindingAdapter.AfterTextChanged)null, inputFullNametextAttrChanged);
        }
        if ((dirtyFlags & 0xbL) != 0) {
            app.ui.BindingAdapters.setErrorResource(this.passwordLayout, errorResIdInt1r0);
        }
    }

    /**
     * Adapts the watcher's OnTextChanged callback to the model's onFullNameTextChanged and holds
     * the model it forwards to.
     */
    public static class TextChangedListener implements TextViewBindingAdapter.OnTextChanged {
        private app.resource.ProfileFormViewModel value;
        public TextChangedListener setValue(app.resource.ProfileFormViewModel value) {
            this.value = value;
            // Returning null for a null model gives setTextWatcher no callback, rather than one
            // whose onTextChanged would dereference a null value.
            return value == null ? null : this;
        }

        @Override
        public void onTextChanged(java.lang.CharSequence arg0, int arg1, int arg2, int arg3) {
            this.value.onFullNameTextChanged(arg0, arg1, arg2, arg3);
        }
    }
}
