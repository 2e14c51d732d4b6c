/*
 * Wraps an already inflated dialog view. The public constructor asks mapBindings to fill a
 * six-slot array, with the root at slot 0 and five child ids at slots 1 to 5, then hands those
 * views to the parent binding and keeps the root LinearLayout. invalidateAll marks the binding
 * dirty and requests a rebind. executeBindings clears the mark, and hasPendingBindings reports
 * whether that has happened yet, with every access to the flag taken under the instance lock.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import social.tsu.android.R;

public class BanMuteOptionsDialogBinding extends LiveStreamChatActionsBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Maps each child id to its slot in the bindings array. Slot 0 is kept for the root, so the
     * array given to mapBindings needs 6 entries.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.dialog_flag_button, 1);
        sViewsWithIds.put(R.id.dialog_mute_button, 2);
        sViewsWithIds.put(R.id.ban_mute_options_divider, 3);
        sViewsWithIds.put(R.id.dialog_ban_button, 4);
        sViewsWithIds.put(R.id.dialog_cancel_button, 5);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout rootContainer;

    public BanMuteOptionsDialogBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private BanMuteOptionsDialogBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Views go to the parent in its parameter order, not slot order: slot 3 is the divider, 4
        // ban, 5 cancel, 1 flag and 2 mute, each cast to the type the parent expects.
        super(bindingComponent, root, 0
            , (android.view.View) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.rootContainer = (android.widget.LinearLayout) bindings[0];
        this.rootContainer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the all-ones starting value with a single nonzero flag, so
                // hasPendingBindings stays true until executeBindings sets it back to 0.
                dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (2 == variableId) {
            setChannel((io.getstream.chat.android.client.models.Channel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }


    @Override
    public void setChannel(@Nullable io.getstream.chat.android.client.models.Channel channel) {
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }
    // dirty flag
    private  long dirtyFlags = 0xffffffffffffffffL;
}
