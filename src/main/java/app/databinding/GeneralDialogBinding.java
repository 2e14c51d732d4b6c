/*
 * A data binding for a general dialog layout that maps the title, description, confirm and cancel
 * views into the base binding but binds no variables. mapBindings fills a five-slot array, with
 * the root at 0 and the four views at the indices given in sViewsWithIds. The constructor hands
 * those views to the base class. The dirty flags only record whether the initial binding pass has
 * run.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import social.tsu.android.R;

public class GeneralDialogBinding extends GeneralDialogBaseBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.general_dialog_title, 1);
        sViewsWithIds.put(R.id.general_dialog_description, 2);
        sViewsWithIds.put(R.id.general_dialog_confirm_button, 3);
        sViewsWithIds.put(R.id.general_dialog_cancel_button, 4);
    }
    @NonNull
    private final android.widget.LinearLayout rootView;

    public GeneralDialogBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private GeneralDialogBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots go to the base constructor in the order 4, 3, 2, 1: cancel button, confirm button,
        // description, title. The base class's parameter order fixes this, so any reordering there
        // must be mirrored here.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[4]
            , (android.widget.Button) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.rootView = (android.widget.LinearLayout) bindings[0];
        this.rootView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A single bit is enough because there are no variables. executeBindings just
                // clears it, and then hasPendingBindings reports false.
                mDirtyFlags = 0x1L;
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
            return variableSet;
    }


    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false because the binding was built with zero local observable fields, so no
        // field change can call for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // all bits stay set until the first executeBindings
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
