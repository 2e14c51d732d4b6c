/*
 * Connects a two-button footer layout to its base binding. The constructor lets mapBindings
 * collect the root and both buttons into a slot array, passes the buttons to the base class, and
 * marks the binding dirty. There are no variables and no observed fields, so a binding pass only
 * clears the one dirty flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import social.tsu.android.R;

public class AccountFooterBindingImpl extends AccountFooterBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the array that mapBindings fills. Slot 0 belongs to the
     * root, so confirm goes to slot 1 and cancel to slot 2.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.edit_account_dialog_confirm_button, 1);
        sViewsWithIds.put(R.id.edit_account_dialog_cancel_button, 2);
    }

    private final LinearLayout root;
    /**
     * Starts with all bits set, so hasPendingBindings reports true even before the constructor's
     * invalidateAll narrows it to 0x1.
     */
    private long mDirtyFlags = -1L;

    public AccountFooterBindingImpl(DataBindingComponent bindingComponent, View view) {
        // Asks for three slots: the root plus the two id-mapped buttons.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 3, sIncludes, sViewsWithIds));
    }

    private AccountFooterBindingImpl(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // Passes slot 2 (the cancel id) before slot 1 (the confirm id) because the base
        // constructor takes them in that order.
        super(bindingComponent, view, 0
                , (Button) bindings[2]
                , (Button) bindings[1]
        );
        this.root = (LinearLayout) bindings[0];
        this.root.setTag(null);
        setRootTag(view);
        invalidateAll();
    }
    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        // Reports any variable id as set but keeps nothing, since no variable field exists to hold
        // it.
        boolean variableSet = true;
            return variableSet;
    }


    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public void invalidateAll() {
        synchronized (this) {
            // Sets the single dirty bit under the lock, then schedules the pass whose
            // executeBindings resets it to 0.
            mDirtyFlags = 0x1L;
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
