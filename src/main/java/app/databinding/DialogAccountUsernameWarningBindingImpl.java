/*
 * Binds a ProfileFormViewModel to a dialog layout that holds a text input inside a
 * TextInputLayout. Setting the view model, or a change reported by it or by its fullNameError
 * field, sets bits in dirtyFlags and requests a rebind. executeBindings later takes and clears
 * those bits and refreshes only the parts each bit covers. The input shows the model's country
 * code, forwards text changes through a reused watcher and writes edits back through an inverse
 * listener. The layout shows the error resource.
 */
package app.databinding;

import androidx.annotation.Nullable;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.resource.ProfileFormViewModel;
import app.ui.BindingAdapters;
import social.tsu.android.R;

public class DialogAccountUsernameWarningBindingImpl extends DialogAccountUsernameWarningBinding {

    /**
     * Created on the first bind that has a view model, then reused; each later rebind only
     * repoints it at the current view model.
     */
    private EditAccountTextWatcher textWatcher;

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Lists views that have ids but no binding expressions; mapBindings stores the title at slot 3
     * and the description at slot 4.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.edit_account_dialog_title, 3);
        sViewsWithIds.put(R.id.edit_account_dialog_description, 4);
    }

    public DialogAccountUsernameWarningBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Uses five slots: 0 to 2 are the views with expressions, and 3 and 4 come from
        // sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private DialogAccountUsernameWarningBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Declares two local observable slots: 0 for the fullNameError field and 1 for the view
        // model, matching the cases in onFieldChange.
        super(bindingComponent, root, 2
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.TextView) bindings[4]
            , (social.tsu.android.ui.view.ValidationTextInputEditText) bindings[2]
            , (com.google.android.material.textfield.TextInputLayout) bindings[1]
            , (android.widget.TextView) bindings[3]
            );
        this.contentLayout.setTag(null);
        this.passwordInput.setTag(null);
        this.passwordLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public void invalidateAll() {
        synchronized(this) {
                // Replaces the flags rather than ORing them; 0x8 lies inside all three masks (0xe,
                // 0xb and 0xa), so every part is refreshed.
                dirtyFlags = 0x8L;
        }
        requestRebind();
    }

    private boolean onChangeErrorMessage(androidx.databinding.ObservableField<Integer> ErrorMessage, int fieldId) {
        // Only field id 0, sent when the whole observable field changes, sets the error bit; any
        // other id is ignored and returns false.
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModel(app.resource.ProfileFormViewModel ViewModel, int fieldId) {
        // Id 0 sets 0x2, which all three masks contain; id 6 sets only 0x4, which only the country
        // code mask 0xe contains.
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 6) {
            synchronized(this) {
                    dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 10 is the view model; any other id returns false, and a value of the wrong
        // type fails the cast.
        if (10 == variableId) {
            setViewModel((app.resource.ProfileFormViewModel) variable);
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
                return onChangeErrorMessage((androidx.databinding.ObservableField<Integer>) object, fieldId);
            case 1 :
                return onChangeViewModel((app.resource.ProfileFormViewModel) object, fieldId);
        }
        return false;
    }

    @Override
    public void setViewModel(app.resource.ProfileFormViewModel ViewModel) {
        // Moves the observer to the new view model in slot 1 before storing it, so its later
        // changes arrive at onFieldChange case 1.
        updateRegistration(1, ViewModel);
        this.viewModel = ViewModel;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes a snapshot and clears it under the lock, so a change raised while binding sets
        // fresh bits for the next pass.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        Integer viewModelErrorMessage = null;
        androidx.databinding.ObservableField<Integer> viewModelErrorMessageGet = null;
        app.resource.ProfileFormViewModel viewModel = this.viewModel;
        EditAccountTextWatcher viewModelOnFullNameTextChanged = null;
        java.lang.String viewModelCountryCode = null;

        if ((dirtyFlags & 0xfL) != 0) {
                    // For example, setViewModel sets 0x2, and 0x2 & 0xe is nonzero, so the country
                    // code is read; a lone 0x1 error change skips this step.
                    if ((dirtyFlags & 0xeL) != 0) {
                        if (viewModel != null) {
                            // read viewModel.countryCode
                            viewModelCountryCode = viewModel.getCountryCode();
                        }
                    }
                    if ((dirtyFlags & 0xbL) != 0) {
                        if (viewModel != null) {
                            // read viewModel.fullNameError
                            viewModelErrorMessageGet = viewModel.getFullNameError();
                        }
                        // Runs even when the field is null, which drops the observer on any
                        // earlier error field and watches the current one in slot 0.
                        updateRegistration(0, viewModelErrorMessageGet);


                        if (viewModelErrorMessageGet != null) {
                            // read viewModel.fullNameError.get()
                            viewModelErrorMessage = viewModelErrorMessageGet.get();
                        }
                    }
                    // Only bit 0x2 (view model set or wholly changed) or bit 0x8 touches the
                    // watcher; property 6 and error changes leave it alone.
                    if ((dirtyFlags & 0xaL) != 0) {
                        if (viewModel != null) {
                            // one watcher is reused and pointed at the current view model
                            if (this.textWatcher == null) {
                                this.textWatcher = new EditAccountTextWatcher();
                            }
                            viewModelOnFullNameTextChanged = this.textWatcher.withViewModel(viewModel);
                        }
                    }
        }
        if ((dirtyFlags & 0xeL) != 0) {

            TextViewBindingAdapter.setText(this.passwordInput, viewModelCountryCode);
        }
        if ((dirtyFlags & 0xaL) != 0) {

            // Installs the on-change watcher together with the inverse listener; when there is no
            // view model, the watcher passed here is null.
            TextViewBindingAdapter.setTextWatcher(this.passwordInput, null, viewModelOnFullNameTextChanged, null, textAttrChanged);
        }
        if ((dirtyFlags & 0xbL) != 0) {

            // safeUnbox turns a null resource id, as when there is no view model or error field,
            // into 0.
            BindingAdapters.setErrorResource(this.passwordLayout, ViewDataBinding.safeUnbox(viewModelErrorMessage));
        }
    }
    // dirty flag
    private  long dirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.fullNameError
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): viewModel property 6
        flag 3 (0x8L): invalidateAll()
    flag mapping end*/
    private androidx.databinding.InverseBindingListener textAttrChanged = new androidx.databinding.InverseBindingListener() {
    @Override
    public void onChange() {
        // pushes the edited text back to the view model
        java.lang.String text = TextViewBindingAdapter.getTextString(passwordInput);
        // Reads the view model at the moment of the edit, so a replaced model receives the text;
        // when none is set, the edit is dropped.
        app.resource.ProfileFormViewModel viewModel = DialogAccountUsernameWarningBindingImpl.this.viewModel;

        if (viewModel != null) {



            viewModel.setCountryCode(text);
        }
    }
    };
    public static class EditAccountTextWatcher implements TextViewBindingAdapter.OnTextChanged {
        private ProfileFormViewModel viewModel;

        public EditAccountTextWatcher withViewModel(ProfileFormViewModel viewModel) {
            this.viewModel = viewModel;
            // Returns null for a null view model, so executeBindings installs no on-change
            // watcher; the field is still overwritten.
            return (viewModel == null) ? null : this;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Passes every callback argument unchanged to the view model from the last
            // withViewModel call.
            viewModel.onFullNameTextChanged(s, start, before, count);
        }

    }

}
