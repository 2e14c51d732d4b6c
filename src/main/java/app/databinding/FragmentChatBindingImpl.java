/*
 * Binds the chat screen to a ChatViewModel. The view model's observable message text is shown in
 * messageInput and written back as the user types, the send button is enabled only while the
 * observable sending flag is false, and a click calls sendMessage. Observable changes arrive
 * through onFieldChange and set bits in mDirtyFlags, and setViewModel and invalidateAll add their
 * own bits and request a rebind. executeBindings then rereads only the values whose masks match a
 * snapshot of those bits.
 */
package app.databinding;

import androidx.annotation.Nullable;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import callback.ClickListener;
import messages.ui.ChatViewModel;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.google.android.material.textfield.TextInputEditText;

import social.tsu.android.R;

public class FragmentChatBindingImpl extends FragmentChatBinding implements ClickListener.ClickCallback {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Views with ids but no expressions take indices 3 to 6. Index 0 is the root, and 1 and 2
        // are the two bound views whose tags the constructor clears.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.chat_messages_list, 3);
        sViewsWithIds.put(R.id.chat_input_barrier, 4);
        sViewsWithIds.put(R.id.chat_input_background, 5);
        sViewsWithIds.put(R.id.chat_send_photo, 6);
    }


    /**
     * Click listener for the send button, built in the constructor with this binding as callback
     * and source id 1, and attached only during a full rebind.
     */
    private final View.OnClickListener mCallback;
    // Bits 0x1/0x2: observed fields by local id, 0x4: view model, 0x8: full rebind
    private long mDirtyFlags = -1L;
    private final ConstraintLayout mRootView;

    public FragmentChatBindingImpl(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 7, sIncludes, sViewsWithIds));
    }

    private FragmentChatBindingImpl(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // 2 is the number of observable local fields: 0 for the message text and 1 for the sending
        // flag.
        super(bindingComponent, view, 2
                , (View) bindings[5]
                , (Barrier) bindings[4]
                , (RecyclerView) bindings[3]
                , (ImageButton) bindings[2]
                , (ImageButton) bindings[6]
                , (TextInputEditText) bindings[1]
        );
        this.sendButton.setTag(null);
        this.messageInput.setTag(null);
        this.mRootView = (ConstraintLayout) bindings[0];
        this.mRootView.setTag(null);
        setRootTag(view);
        // Created before invalidateAll requests the first bind that attaches it.
        mCallback = new ClickListener(this, 1);
        invalidateAll();
    }

    /**
     * Inverse listener for messageInput. It copies the typed text into the view model's message
     * text field and does nothing while the view model or that field is null. If setting the field
     * triggers a notification, the next pass writes the same text back, and
     * TextViewBindingAdapter.setText skips that when the contents are unchanged.
     */
    private InverseBindingListener titleWatcher = new InverseBindingListener() {
        @Override
        public void onChange() {
            //         Inverse of: messageInput.setText(...)
            String messageInputValue = TextViewBindingAdapter.getTextString(messageInput);
            // viewModel.messageText
            ObservableField<String> viewModelMessageText = null;
            // viewModel
            ChatViewModel viewModel = ((FragmentChatBinding) FragmentChatBindingImpl.this).mViewModel;



            if (viewModel != null) {




                viewModelMessageText = viewModel.getMessageText();

                if (viewModelMessageText != null) {




                    viewModelMessageText.set(messageInputValue);
                }
            }
        }
    };
    /**
     * Resets pending bits to just the full-rebind flag 0x8, which both value masks 0xd and 0xe
     * include.
     */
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
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (23 == variableId) {
            setViewModel((ChatViewModel) variable);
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
                return onChangeViewModelMessageText((ObservableField<String>) object, fieldId);
            case 1 :
                return onChangeViewModelSending((ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelMessageText(ObservableField<String> ViewModelMessageText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSending(ObservableBoolean ViewModelSending, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(ChatViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(23);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        // Snapshots and clears the flags under the lock so that changes made during binding are
        // kept for the next pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String viewModelMessageTextGetValue = null;
        ChatViewModel viewModel = ((FragmentChatBinding) FragmentChatBindingImpl.this).mViewModel;
        ObservableBoolean viewModelSending = null;
        ObservableField<String> viewModelMessageText = null;
        boolean androidDatabindingViewDataBindingSafeUnboxViewModelSendingGetInverseBool1 = false;

        if ((dirtyFlags & 0xfL) != 0) {
            if ((dirtyFlags & 0xdL) != 0) {
                viewModelMessageText = ((viewModel != null) ? viewModel.getMessageText() : null);
                updateRegistration(0, viewModelMessageText);
                viewModelMessageTextGetValue = ((viewModelMessageText != null) ? viewModelMessageText.get() : null);
            }
            // Example: when sending becomes true, bit 0x2 is set, which passes 0xe but not 0xd, so
            // only the button is updated, with setEnabled(false). With a null view model or null
            // field, the value stays false, is negated, and the button is enabled.
            if ((dirtyFlags & 0xeL) != 0) {
                viewModelSending = ((viewModel != null) ? viewModel.getSending() : null);
                updateRegistration(1, viewModelSending);
                if (viewModelSending != null) {
                    androidDatabindingViewDataBindingSafeUnboxViewModelSendingGetInverseBool1 = viewModelSending.get();
                }
                // the send button is enabled while no message is being sent
                androidDatabindingViewDataBindingSafeUnboxViewModelSendingGetInverseBool1 =
                        !androidDatabindingViewDataBindingSafeUnboxViewModelSendingGetInverseBool1;
            }
        }
        if ((dirtyFlags & 0x8L) != 0) {
            this.sendButton.setOnClickListener(mCallback);
            TextViewBindingAdapter.setTextWatcher(this.messageInput, null, null, null, titleWatcher);
        }
        if ((dirtyFlags & 0xeL) != 0) {
            this.sendButton.setEnabled(androidDatabindingViewDataBindingSafeUnboxViewModelSendingGetInverseBool1);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            TextViewBindingAdapter.setText(this.messageInput, viewModelMessageTextGetValue);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void onClick(int sourceId, android.view.View view) {
        // viewModel
        ChatViewModel viewModel = ((FragmentChatBinding) FragmentChatBindingImpl.this).mViewModel;



        // A click with no view model is ignored. sourceId and the view are not used, since the
        // send button is the only view wired to this callback here.
        if (viewModel != null) {

            viewModel.sendMessage();
        }
    }
}
