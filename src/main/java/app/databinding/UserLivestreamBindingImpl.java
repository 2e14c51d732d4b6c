/*
 * Connects the livestream screen's views to its base binding. The constructor lets mapBindings
 * fill a 24-slot array, with the root in slot 0 and each listed id in its own slot. It then passes
 * all twenty-three mapped views to UserLivestreamBinding with casts, and marks one pending pass.
 * No variables or observed fields exist, so binding passes only reset the dirty flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.calvofen.sdk.views.VideoView;

import de.hdodenhof.circleimageview.CircleImageView;

import social.tsu.android.R;
import social.tsu.android.ui.live_stream.MessageInputView;
import social.tsu.android.ui.util.FadingEdgeLayout;

public class UserLivestreamBindingImpl extends UserLivestreamBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Maps twenty-three ids to slots 1 through 23, leaving slot 0 for the root. The array size
        // passed to mapBindings must stay one more than the highest slot.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.videoView, 1);
        sViewsWithIds.put(R.id.warning_shade, 2);
        sViewsWithIds.put(R.id.largeCountdown, 3);
        sViewsWithIds.put(R.id.tsuLogo, 4);
        sViewsWithIds.put(R.id.progress_bar, 5);
        sViewsWithIds.put(R.id.streamerName, 6);
        sViewsWithIds.put(R.id.avatar, 7);
        sViewsWithIds.put(R.id.avatar2, 8);
        sViewsWithIds.put(R.id.hint, 9);
        sViewsWithIds.put(R.id.startLiveStreamButton, 10);
        sViewsWithIds.put(R.id.stopLiveStreamButton, 11);
        sViewsWithIds.put(R.id.chat_fading_edge, 12);
        sViewsWithIds.put(R.id.message_list, 13);
        sViewsWithIds.put(R.id.emoji_flight_container, 14);
        sViewsWithIds.put(R.id.closeButton, 15);
        sViewsWithIds.put(R.id.dolbyImage, 16);
        sViewsWithIds.put(R.id.cameraFlip, 17);
        sViewsWithIds.put(R.id.viewerCount, 18);
        sViewsWithIds.put(R.id.message_input, 19);
        sViewsWithIds.put(R.id.barrier, 20);
        sViewsWithIds.put(R.id.timerText, 21);
        sViewsWithIds.put(R.id.timeLeftBG, 22);
        sViewsWithIds.put(R.id.timeLeftView, 23);
    }

    /**
     * Holds the top view from slot 0, cast to ConstraintLayout.
     */
    private final ConstraintLayout root;
    /**
     * Starts with every bit set, so the binding counts as pending until invalidateAll sets it to
     * 0x1.
     */
    private long mDirtyFlags = -1L;

    public UserLivestreamBindingImpl(DataBindingComponent bindingComponent, View view) {
        // Asks for 24 slots: slot 0 for the root plus the twenty-three id-mapped views.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 24, sIncludes, sViewsWithIds));
    }

    private UserLivestreamBindingImpl(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // Passes slots in the base constructor's parameter order, not numeric order. For example,
        // avatar's slot 7 goes first and videoView's slot 1 goes near the end as a VideoView. Each
        // cast throws ClassCastException if the layout declares another type under that id, and
        // swapping two same-typed slots would compile but bind the wrong views.
        super(bindingComponent, view, 0
                , (CircleImageView) bindings[7]
                , (CircleImageView) bindings[8]
                , (Barrier) bindings[20]
                , (ImageView) bindings[17]
                , (FadingEdgeLayout) bindings[12]
                , (ImageView) bindings[15]
                , (ImageView) bindings[16]
                , (FrameLayout) bindings[14]
                , (TextView) bindings[9]
                , (TextView) bindings[3]
                , (MessageInputView) bindings[19]
                , (RecyclerView) bindings[13]
                , (ProgressBar) bindings[5]
                , (MaterialButton) bindings[10]
                , (MaterialButton) bindings[11]
                , (TextView) bindings[6]
                , (View) bindings[22]
                , (View) bindings[23]
                , (AppCompatTextView) bindings[21]
                , (ImageView) bindings[4]
                , (VideoView) bindings[1]
                , (TextView) bindings[18]
                , (View) bindings[2]
        );
        this.root = (ConstraintLayout) bindings[0];
        // Clears the root's tag before setRootTag stores this binding on it for later lookup.
        this.root.setTag(null);
        setRootTag(view);
        invalidateAll();
    }
    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        // Reports every variable id as set while storing nothing.
        boolean variableSet = true;
            return variableSet;
    }


    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Never reports a change, which matches the zero local fields given to the base
        // constructor.
        return false;
    }

    public void invalidateAll() {
        // Sets the single dirty bit under the lock so that hasPendingBindings and executeBindings
        // see a consistent value.
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        // Schedules the pass whose executeBindings clears the flag back to 0.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero value counts as pending, including the initial -1.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Only resets the flag, because no view here is bound to an expression.
            mDirtyFlags = 0;
        }
    }
}
