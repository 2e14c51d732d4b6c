/*
 * Concrete binding for the delete footer layout. Its constructor gets the root and both buttons
 * from mapBindings, hands the buttons up to DialogAccountFooterDeleteBinding, and flags one
 * pending pass. invalidateAll sets the dirty flag, hasPendingBindings reports whether it is
 * nonzero, and executeBindings only resets it, because nothing is bound to variables.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import social.tsu.android.R;

public class DialogAccountFooterDeleteBindingImpl extends DialogAccountFooterDeleteBinding {

    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Fixes slot numbers that the constructor depends on: slot 1 is cast to MaterialButton for
        // confirmButton, and slot 2 to Button for cancelButton.
        sViewsWithIds.put(R.id.edit_account_dialog_confirm_button, 1);
        sViewsWithIds.put(R.id.edit_account_dialog_cancel_button, 2);
    }

    private final LinearLayout root;
    /**
     * Starts at -1 so the binding reads as pending until invalidateAll sets exactly bit 0x1.
     */
    private long mDirtyFlags = -1;

    public DialogAccountFooterDeleteBindingImpl(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 3, sIncludes, sViewsWithIds));
    }

    private DialogAccountFooterDeleteBindingImpl(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // Uses zero local fields, which matches onFieldChange never reporting a change.
        super(bindingComponent, view, 0
                , (Button) bindings[2]
                , (MaterialButton) bindings[1]
        );

        root = (LinearLayout) bindings[0];
        // Clears the root's tag before setRootTag stores this binding on the view for later
        // lookup.
        root.setTag(null);
        setRootTag(view);
        invalidateAll();
    }
    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        // Returns true for any id without storing the value.
        boolean variableSet = true;
            return variableSet;
    }


    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public void invalidateAll() {
        synchronized (this) {
            // Guards the flag with the lock because requestRebind may lead to executeBindings
            // running on another call path.
            mDirtyFlags = 0x1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }

        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
