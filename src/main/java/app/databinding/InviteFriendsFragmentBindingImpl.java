/*
 * Concrete binding for the invite-friends layout that only locates views: it binds no variables
 * and observes nothing. The constructor resolves fourteen slots, with slot 0 the root
 * ConstraintLayout and slots 1 to 13 the views listed in sViewsWithIds, then casts them into the
 * base class's fields and requests one rebind. That rebind runs executeBindings, which just clears
 * the dirty flags, so hasPendingBindings returns false from then on.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class InviteFriendsFragmentBindingImpl extends InviteFriendsFragmentBinding   {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Pairs each layout id with its slot in the bindings array; the constructor's casts must use
     * the same numbers, for example slot 13 becomes allowAccessToContactsButton.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(social.tsu.android.R.id.guideline_start, 1);
        sViewsWithIds.put(social.tsu.android.R.id.guideline_end, 2);
        sViewsWithIds.put(social.tsu.android.R.id.invite_contact_ui_group, 3);
        sViewsWithIds.put(social.tsu.android.R.id.invite_message, 4);
        sViewsWithIds.put(social.tsu.android.R.id.invite_link_container, 5);
        sViewsWithIds.put(social.tsu.android.R.id.invite_url_text_view, 6);
        sViewsWithIds.put(social.tsu.android.R.id.copy_link_text_view, 7);
        sViewsWithIds.put(social.tsu.android.R.id.invite_contact_button, 8);
        sViewsWithIds.put(social.tsu.android.R.id.qr_code_button, 9);
        sViewsWithIds.put(social.tsu.android.R.id.progress_bar, 10);
        sViewsWithIds.put(social.tsu.android.R.id.contact_permission_ui_group, 11);
        sViewsWithIds.put(social.tsu.android.R.id.display_is_more_fun_message, 12);
        sViewsWithIds.put(social.tsu.android.R.id.allow_access_to_contacts_button, 13);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * Starts with every bit set; invalidateAll in the constructor narrows it to 0x1, the single
     * flag this binding uses.
     */
    private long mDirtyFlags = -1L;

    public InviteFriendsFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private InviteFriendsFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observable slots, so there is nothing to register and nothing for onFieldChange to
        // route.
        super(bindingComponent, root, 0
            , (com.google.android.material.button.MaterialButton) bindings[13]
            , (androidx.constraintlayout.widget.Group) bindings[11]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[12]
            , (androidx.constraintlayout.widget.Guideline) bindings[2]
            , (androidx.constraintlayout.widget.Guideline) bindings[1]
            , (com.google.android.material.button.MaterialButton) bindings[8]
            , (androidx.constraintlayout.widget.Group) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[6]
            , (android.widget.ProgressBar) bindings[10]
            , (com.google.android.material.button.MaterialButton) bindings[9]
            );
        // The root is held in a private field, not a base-class field, and its tag is cleared once
        // it has been located.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag; setting it keeps hasPendingBindings true until the
                // scheduled pass clears it.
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
        // Returns true for any id without storing the value, since this binding holds no
        // variables.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // nothing is bound in this layout; only the pending state is cleared
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
