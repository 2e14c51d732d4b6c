/*
 * Binds the chatInput edit text to an ObservableField<String> in both directions. Setting the
 * field with setInputText, or a change reported by the field, sets bit 0x1, and invalidateAll sets
 * 0x2; executeBindings then copies the field's value into the view. User edits go the other way:
 * the watcher installed on full invalidation calls chatInputandroidTextAttrChanged, which writes
 * the view's text back into the field. That write makes the field report a change, so a rebind
 * follows and passes the same text back to the view.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class LiveStreamMessageInputBindingImpl extends LiveStreamMessageInputBinding   {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Lists only the three views without binding expressions (slots 2 to 4); slot 0 is the root
     * and slot 1 the bound chatInput.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(social.tsu.android.R.id.chat_emoji_list, 2);
        sViewsWithIds.put(social.tsu.android.R.id.chat_input_background, 3);
        sViewsWithIds.put(social.tsu.android.R.id.chat_send_message, 4);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // Inverse Binding Event Handlers
    private InverseBindingListener chatInputandroidTextAttrChanged = new InverseBindingListener() {
        // Reads mInputText at the moment of each edit, so the watcher keeps working after
        // setInputText swaps the field without being reinstalled; with no field the text is
        // dropped.
        @Override
        public void onChange() {
            // Inverse of inputText.get()
            //         is inputText.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(chatInput);
            androidx.databinding.ObservableField<java.lang.String> inputText = mInputText;
            if (inputText != null) {
                inputText.set(callbackArg_0);
            }
        }
    };
    // dirty flags: 0x1 inputText, 0x2 invalidate all
    private long mDirtyFlags = -1L;

    public LiveStreamMessageInputBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private LiveStreamMessageInputBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Reserves one observable slot, slot 0, for the input text field.
        super(bindingComponent, root, 1
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (android.view.View) bindings[3]
            , (android.widget.ImageButton) bindings[4]
            , (com.google.android.material.textfield.TextInputEditText) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.chatInput.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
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
        if (14 == variableId) {
            setInputText((androidx.databinding.ObservableField<java.lang.String>) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setInputText(@Nullable androidx.databinding.ObservableField<java.lang.String> InputText) {
        // Moves slot 0's callback from any previous field to this one; null leaves no field
        // observed.
        updateRegistration(0, InputText);
        this.mInputText = InputText;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Announces id 14, the same id setVariable accepts, to observers of this binding.
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeInputText((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeInputText(androidx.databinding.ObservableField<java.lang.String> InputText, int fieldId) {
        // A change with field id 0 only sets 0x1; the value itself is read later, in
        // executeBindings.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.databinding.ObservableField<java.lang.String> inputText = mInputText;
        java.lang.String inputTextGet = null;

        // 0x3 covers both a field change and full invalidation; a null field leaves the string
        // null, and that null is what setText receives.
        if ((dirtyFlags & 0x3L) != 0) {
                if (inputText != null) {
                    // read inputText.get()
                    inputTextGet = inputText.get();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // TextViewBindingAdapter.setText skips text equal to what the view already shows, so
            // the echo of the user's own typing does not rewrite the view.
            TextViewBindingAdapter.setText(this.chatInput, inputTextGet);
        }
        // Only full invalidation installs the watcher; swapping the field does not need a new one,
        // because the inverse listener reads mInputText each time.
        if ((dirtyFlags & 0x2L) != 0) {
            TextViewBindingAdapter.setTextWatcher(this.chatInput, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, chatInputandroidTextAttrChanged);
        }
    }
}
