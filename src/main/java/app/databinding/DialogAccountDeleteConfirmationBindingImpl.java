/*
 * Binds the account-delete confirmation dialog layout. The public constructor maps seven views by
 * position into an array, and the private one passes them to the base class, clears the
 * container's tag, tags the root and marks everything dirty so a rebind is requested. The layout
 * carries no variables or observed fields, so executeBindings only clears the dirty flag.
 * hasPendingBindings reports whether that flag is still set.
 */
package app.databinding;

import androidx.annotation.Nullable;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import social.tsu.android.R;

public class DialogAccountDeleteConfirmationBindingImpl extends DialogAccountDeleteConfirmationBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each view id to its slot in the bindings array. The private constructor reads the root
     * container from slot 0, so these entries start at 1.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.edit_account_dialog_title, 1);
        sViewsWithIds.put(R.id.edit_account_dialog_description, 2);
        sViewsWithIds.put(R.id.edit_account_dialog_password_layout, 3);
        sViewsWithIds.put(R.id.edit_account_dialog_delete_confirm, 4);
        sViewsWithIds.put(R.id.edit_account_dialog_confirm_button, 5);
        sViewsWithIds.put(R.id.edit_account_dialog_cancel_button, 6);
    }

    /**
     * Starts with every bit set, so the binding counts as pending even before the constructor's
     * invalidateAll narrows it to 0x1.
     */
    private long mDirtyFlags = -1L;

    public DialogAccountDeleteConfirmationBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // The count 7 covers the root slot plus the six id slots 1 to 6, and the returned array is
        // what the private constructor indexes.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private DialogAccountDeleteConfirmationBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[0]
            , (Button) bindings[6]
            , (com.google.android.material.button.MaterialButton) bindings[5]
            , (EditText) bindings[4]
            , (TextView) bindings[2]
            , (com.google.android.material.textfield.TextInputLayout) bindings[3]
            , (TextView) bindings[1]
            );
        this.container.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // The flag is written under the lock, and the rebind is requested after the lock is
        // released.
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
            return variableSet;
    }


    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }


    @Override
    protected void executeBindings() {
        synchronized(this) {
            // With nothing to apply, a rebind just zeroes the flag, so hasPendingBindings returns
            // false until invalidateAll runs again.
            mDirtyFlags = 0;
        }
    }
}
