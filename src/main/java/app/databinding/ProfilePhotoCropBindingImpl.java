/*
 * Concrete data binding for the crop screen that routes clicks on two step views to the crop
 * callback. The constructor maps the layout into eight slots, passes seven to the base class, and
 * creates two ClickListener objects with source ids 1 and 2. executeBindings installs them on the
 * step button and step counter. onClick reads cropCallback at the moment of each click, so
 * changing the callback needs no listener rebinding.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import callback.ClickListener;
import app.video.listener.VideoPlaybackListener;

import social.tsu.android.R;

public class ProfilePhotoCropBindingImpl extends ProfilePhotoCropBinding implements ClickListener.ClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Only slots 3 to 7 are located by id. Slot 0 is the root, and slots 1 and 2 are the two
        // step text views that get listeners, found through their data-binding tags instead.
        sViewsWithIds.put(R.id.profile_photo_crop_view, 3);
        sViewsWithIds.put(R.id.profile_photo_crop_step, 4);
        sViewsWithIds.put(R.id.profile_photo_crop_step_title, 5);
        sViewsWithIds.put(R.id.profile_photo_crop_step_description, 6);
        sViewsWithIds.put(R.id.profile_photo_crop_progress, 7);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;
    @Nullable
    private final android.view.View.OnClickListener onClickListener2;
    @Nullable
    private final android.view.View.OnClickListener onClickListener1;

    public ProfilePhotoCropBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ProfilePhotoCropBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.ProgressBar) bindings[7]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (com.yalantis.ucrop.view.UCropView) bindings[3]
            );
        this.rootView = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootView.setTag(null);
        // Clears the binding tags on the root and the two tagged step views once they are mapped.
        this.stepButtonView.setTag(null);
        this.stepCounterView.setTag(null);
        setRootTag(root);
        // Source ids 1 and 2 are the values onClick switches on. The listeners are created once
        // here and reused by every bind pass.
        this.onClickListener2 = new ClickListener(this, 2);
        this.onClickListener1 = new ClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0x2 is set, which makes the next executeBindings install the click
                // listeners. Bit 0x1 is left clear because no callback has changed.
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
        // Variable id 1 is the only one this binding accepts. Any other id returns false and
        // changes nothing.
        if (1 == variableId) {
            setCropCallback((VideoPlaybackListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }


    @Override
    public void setCropCallback(@Nullable VideoPlaybackListener CropCallback) {
        this.cropCallback = CropCallback;
        synchronized(this) {
            // Bit 0x1 marks the callback as changed. executeBindings acts only on 0x2, because the
            // listeners read cropCallback on every click anyway.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copies and clears the flags under the lock, so a setter running at the same time
            // marks a new pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x2L) != 0) {
            this.stepButtonView.setOnClickListener(onClickListener1);
            this.stepCounterView.setOnClickListener(onClickListener2);
        }
    }

    @Override
    public final void onClick(int sourceId , View view) {
        switch(sourceId) {
            // Source 1 is the step button's listener. A click calls onVideoReleased on the current
            // callback, or does nothing if none is set.
            case 1: {
                VideoPlaybackListener callback = cropCallback;
                boolean hasCallback = callback != null;
                if (hasCallback) {
                    callback.onVideoReleased();
                }
                break;
            }
            // Source 2 is the step counter's listener, and it calls onVideoReady under the same
            // null check.
            case 2: {
                VideoPlaybackListener callback = cropCallback;
                boolean hasCallback = callback != null;
                if (hasCallback) {
                    callback.onVideoReady();
                }
                break;
            }
        }
    }
    // bit 0x1: crop callback changed; bit 0x2: click listeners still to be bound
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
