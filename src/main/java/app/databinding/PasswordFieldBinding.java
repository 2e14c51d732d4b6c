/*
 * Binds a view model's country code into a validation text input inside a FrameLayout and writes
 * the user's edits back. Changes reported through local slot 0 set bits in dirtyFlags and request
 * a rebind, and executeBindings reads and clears those bits. The text is set on any pending bit,
 * while the inverse listener is installed only on a full invalidation.
 */
package app.databinding;

import androidx.annotation.Nullable;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import social.tsu.android.R;

public class PasswordFieldBinding extends EditAccountBaseBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Only the text input layout has an id without expressions; it fills slot 2 of the
        // bindings array.
        sViewsWithIds.put(R.id.password_layout, 2);
    }
    private final android.widget.FrameLayout passwordLayout;

    public PasswordFieldBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Uses three slots: the root frame at 0, the input at 1 and the input layout at 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private PasswordFieldBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (social.tsu.android.ui.view.ValidationTextInputEditText) bindings[1]
            , (com.google.android.material.textfield.TextInputLayout) bindings[2]
            );
        this.passwordLayout = (android.widget.FrameLayout) bindings[0];
        this.passwordLayout.setTag(null);
        this.validationInput.setTag(null);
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
                // Replaces the flags with 0x4, the only bit that installs the text listener; 0x4
                // also lies inside the 0x7 text mask.
                dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    private boolean onChangeViewModel(app.resource.ProfileFormViewModel ViewModel, int fieldId) {
        // Id 0 sets 0x1 and id 6 sets 0x2; both lead only to re-reading the country code, never to
        // re-installing the listener.
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 6) {
            synchronized(this) {
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }


    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((app.resource.ProfileFormViewModel) object, fieldId);
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the flags under the lock, so changes made during this pass are kept for
        // the next one.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        app.resource.ProfileFormViewModel viewModel = this.viewModel;
        java.lang.String viewModelCountryCode = null;

        // 0x7 covers every bit, so any pending change re-reads the country code; with no view
        // model, null is passed to setText.
        if ((dirtyFlags & 0x7L) != 0) {
                if (viewModel != null) {
                    // read viewModel.countryCode
                    viewModelCountryCode = viewModel.getCountryCode();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            TextViewBindingAdapter.setText(this.validationInput, viewModelCountryCode);
        }
        // For example, after a 0x2 change only the text is set; only the 0x4 from invalidateAll,
        // as in the constructor, reaches the listener line.
        if ((dirtyFlags & 0x4L) != 0) {

            TextViewBindingAdapter.setTextWatcher(this.validationInput, null, null, null, textAttrChanged);
        }
    }
    // dirty flag
    private  long dirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): viewModel property 6
        flag 2 (0x4L): invalidateAll()
    flag mapping end*/
    private androidx.databinding.InverseBindingListener textAttrChanged = new androidx.databinding.InverseBindingListener() {
    @Override
    public void onChange() {
        // pushes the edited text back to the view model
        java.lang.String text = TextViewBindingAdapter.getTextString(validationInput);
        // Looks up the view model when the edit happens, so no text is written while none is
        // present.
        app.resource.ProfileFormViewModel viewModel = PasswordFieldBinding.this.viewModel;

        if (viewModel != null) {



            viewModel.setCountryCode(text);
        }
    }
    };
}
