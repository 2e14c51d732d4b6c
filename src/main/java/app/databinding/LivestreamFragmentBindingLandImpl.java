/*
 * Data binding for the landscape live-stream layout that shows a channel's watcher count in the
 * watcherCount text view. setChannel or invalidateAll sets a dirty bit and requests a rebind.
 * executeBindings later takes and clears the bits under the object lock and, when either bit is
 * set, writes the count as text. The constructor maps the layout's views into a seven-slot array
 * and passes the ones this layout has to the shared base class, with null for the rest.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.google.android.exoplayer2.ui.PlayerView;

import io.getstream.chat.android.client.models.Channel;

public class LivestreamFragmentBindingLandImpl extends LivestreamFragmentBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Ids listed here fill array slots 2 to 6. Slots 0 and 1, the root and the bound text
        // view, are found by mapBindings from their binding tags instead.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(social.tsu.android.R.id.player_view, 2);
        sViewsWithIds.put(social.tsu.android.R.id.closeButton, 3);
        sViewsWithIds.put(social.tsu.android.R.id.live_stream_player_progress, 4);
        sViewsWithIds.put(social.tsu.android.R.id.live_stream_chats_setup_progress, 5);
        sViewsWithIds.put(social.tsu.android.R.id.emoji_flight_container, 6);
    }
    // views
    @NonNull
    private final ConstraintLayout rootView;
    /**
     * Starts with every bit set; the constructor's invalidateAll then replaces it with 0x2.
     */
    private long mDirtyFlags = -1L;
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 2 is accepted, and it routes to setChannel. Any other id returns false
        // and changes nothing.
        if (2 == variableId) {
            setChannel((Channel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setChannel(@Nullable Channel Channel) {
        this.mChannel = Channel;
        synchronized(this) {
            // Bit 0x1 marks a new channel. The lock pairs with the read-and-clear in
            // executeBindings, so a bit set during a bind is kept for the next one.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, but 0x2 is inside the 0x3 mask, so the next bind still
                // refreshes the text.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }
 
    public LivestreamFragmentBindingLandImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots cover the indices 0 to 6 used above.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private LivestreamFragmentBindingLandImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , null
            , null
            , (ImageView) bindings[3]
            , null
            , null
            , null
            , null
            , (FrameLayout) bindings[6]
            , null
            , null
            , null
            , null
            , (ProgressBar) bindings[5]
            , (ProgressBar) bindings[4]
            , (TextView) bindings[1]
            , null
            , null
            , null
            , null
            , null
            , null
            , (PlayerView) bindings[2]
            , null
            , null
            , null
            , null
            , null
            , null
            , null
            , null
            , null
            , null
            );
        // Clearing the tags removes the binding markers that mapBindings used to find these views.
        this.watcherCount.setTag(null);
        this.rootView = (ConstraintLayout) bindings[0];
        this.rootView.setTag(null);
        setRootTag(root);
        // Schedules the first bind so the text is set even before any channel arrives.
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String channelWatcherCountToString = null;
        int channelWatcherCount = 0;
        Channel channel = this.mChannel;

        // With a channel whose watcher count is 12, bit 0x1 passes the mask and the text becomes
        // 12. With a null channel, the count stays 0 and the text becomes 0.
        if ((dirtyFlags & 0x3L) != 0) {

                if (channel != null) {
                    // read channel.watcherCount
                    channelWatcherCount = channel.getWatcherCount();
                }


                // read String.valueOf(channel.watcherCount)
                channelWatcherCountToString = java.lang.String.valueOf(channelWatcherCount);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.watcherCount, channelWatcherCountToString);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no field change ever needs a rebind.
        return false;
    }
}
