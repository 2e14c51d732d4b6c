/*
 * Concrete binding for the live stream layout whose only bound value is the watcher count of a
 * chat Channel. The constructor locates thirty-two slots: slot 0 is the root, slot 1 is the bound
 * watcherCount text view, and slots 2 to 31 come from sViewsWithIds. It passes the views to the
 * base in the base's parameter order. setChannel stores the channel, sets bit 0x1 and requests a
 * rebind, and executeBindings then writes the count into watcherCount as a decimal string. The
 * channel is not registered as an observable, so only a new setChannel call or invalidateAll
 * refreshes the count.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class LivestreamFragmentBindingImpl extends LivestreamFragmentBinding   {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Lists every view that has an id but no binding expression; playerViewAws lands in slot 3,
     * which the constructor casts to the IVS PlayerView.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(social.tsu.android.R.id.closeButton, 2);
        sViewsWithIds.put(social.tsu.android.R.id.playerViewAws, 3);
        sViewsWithIds.put(social.tsu.android.R.id.dim_overlay, 4);
        sViewsWithIds.put(social.tsu.android.R.id.cue, 5);
        sViewsWithIds.put(social.tsu.android.R.id.control_mute, 6);
        sViewsWithIds.put(social.tsu.android.R.id.cc_button, 7);
        sViewsWithIds.put(social.tsu.android.R.id.live_stream_player_progress, 8);
        sViewsWithIds.put(social.tsu.android.R.id.live_stream_chats, 9);
        sViewsWithIds.put(social.tsu.android.R.id.message_list, 10);
        sViewsWithIds.put(social.tsu.android.R.id.message_input, 11);
        sViewsWithIds.put(social.tsu.android.R.id.survey_container, 12);
        sViewsWithIds.put(social.tsu.android.R.id.question_text_view, 13);
        sViewsWithIds.put(social.tsu.android.R.id.answer_recycler_view, 14);
        sViewsWithIds.put(social.tsu.android.R.id.disclaimer_button, 15);
        sViewsWithIds.put(social.tsu.android.R.id.survey_step, 16);
        sViewsWithIds.put(social.tsu.android.R.id.end_game_win_container, 17);
        sViewsWithIds.put(social.tsu.android.R.id.win_header_container, 18);
        sViewsWithIds.put(social.tsu.android.R.id.win_date, 19);
        sViewsWithIds.put(social.tsu.android.R.id.win_header, 20);
        sViewsWithIds.put(social.tsu.android.R.id.win_description, 21);
        sViewsWithIds.put(social.tsu.android.R.id.end_game_lost_container, 22);
        sViewsWithIds.put(social.tsu.android.R.id.lost_header_container, 23);
        sViewsWithIds.put(social.tsu.android.R.id.lost_date, 24);
        sViewsWithIds.put(social.tsu.android.R.id.game_over_text_view, 25);
        sViewsWithIds.put(social.tsu.android.R.id.your_score_text_view, 26);
        sViewsWithIds.put(social.tsu.android.R.id.score_value, 27);
        sViewsWithIds.put(social.tsu.android.R.id.lost_description, 28);
        sViewsWithIds.put(social.tsu.android.R.id.live_stream_chats_setup_progress, 29);
        sViewsWithIds.put(social.tsu.android.R.id.emoji_flight_container, 30);
        sViewsWithIds.put(social.tsu.android.R.id.live_stream_watchers_layout, 31);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // dirty flags: 0x1 channel, 0x2 invalidate all
    private long mDirtyFlags = -1L;

    public LivestreamFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 32, sIncludes, sViewsWithIds));
    }
    private LivestreamFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observable slots, because the channel is never registered; this is also why
        // onFieldChange returns false. No slot supplies the ExoPlayer view parameter, so it
        // receives null.
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[14]
            , (android.widget.ImageButton) bindings[7]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageButton) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (android.view.View) bindings[4]
            , (android.widget.Button) bindings[15]
            , (android.widget.FrameLayout) bindings[30]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[22]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[17]
            , (android.widget.TextView) bindings[25]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[9]
            , (android.widget.ProgressBar) bindings[29]
            , (android.widget.ProgressBar) bindings[8]
            , (android.widget.TextView) bindings[1]
            , (android.widget.LinearLayout) bindings[31]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[28]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[23]
            , (social.tsu.android.ui.live_stream.MessageInputView) bindings[11]
            , (androidx.recyclerview.widget.RecyclerView) bindings[10]
            , (com.google.android.exoplayer2.ui.PlayerView) null
            , (com.amazonaws.ivs.player.PlayerView) bindings[3]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[27]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[12]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[20]
            , (android.widget.LinearLayout) bindings[18]
            , (android.widget.TextView) bindings[26]
            );
        // Clears the tag of watcherCount, the only bound child view, once it has been located.
        this.watcherCount.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 alone is enough for a full refresh, because the only mask executeBindings
                // tests, 0x3, includes it.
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
        // Id 2 is the same id setChannel passes to notifyPropertyChanged; any other id is rejected
        // with false.
        if (2 == variableId) {
            setChannel((io.getstream.chat.android.client.models.Channel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setChannel(@Nullable io.getstream.chat.android.client.models.Channel Channel) {
        // There is no updateRegistration call here, so property changes inside the channel never
        // reach this binding.
        this.mChannel = Channel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int watcherCountInt0 = 0;
        java.lang.String watcherCountGetWatcherCount = null;
        io.getstream.chat.android.client.models.Channel channel = mChannel;

        // Example: a channel reporting 42 watchers yields "42"; a null channel leaves the int at
        // 0, so the view shows "0" instead of empty text.
        if ((dirtyFlags & 0x3L) != 0) {
                if (channel != null) {
                    // read channel.getWatcherCount()
                    watcherCountInt0 = channel.getWatcherCount();
                }

                // read String.valueOf(channel.getWatcherCount())
                watcherCountGetWatcherCount = java.lang.String.valueOf(watcherCountInt0);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.watcherCount, watcherCountGetWatcherCount);
        }
    }
}
