/*
 * Binds the channel_list_item row: a ConstraintLayout root holding an image, a progress bar, a
 * title, a linear subtitle container with its text, a divider and an avatar. inflate produces the
 * row and calls bind. bind fetches the seven children in a fixed order, stops at the first absent
 * one and throws a NullPointerException carrying that id's resource name. Every public field is
 * final and is set to a found view, so once construction succeeds callers can use the fields
 * without null checks.
 */
package app.chat.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.getstream.chat.android.ui.avatar.AvatarView;

import social.tsu.android.R;

public final class ChannelListItemBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final TextView titleView;

    /**
     * Holds the view bind found under R.id.subtitleLayout; it is a child found by id, not the row
     * root.
     */
    @NonNull
    public final LinearLayout layout;

    @NonNull
    public final TextView subtitleView;

    @NonNull
    public final View dividerView;

    @NonNull
    public final AvatarView avatarView;

    private ChannelListItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imageView,
                                   @NonNull ConstraintLayout contentLayout,
                                   @NonNull ProgressBar progressBar, @NonNull TextView titleView,
                                   @NonNull LinearLayout layout, @NonNull TextView subtitleView,
                                   @NonNull View dividerView, @NonNull AvatarView avatarView) {
        this.rootView = rootView;
        this.imageView = imageView;
        this.progressBar = progressBar;
        this.titleView = titleView;
        this.layout = layout;
        this.subtitleView = subtitleView;
        this.dividerView = dividerView;
        this.avatarView = avatarView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ChannelListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                 boolean attachToParent) {
        // The row is inflated unattached, so a list parent can supply its layout params while the
        // attach decision stays with the caller. Passing attachToParent true with a null parent
        // fails at addView.
        View root = inflater.inflate(R.layout.channel_list_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ChannelListItemBinding bind(@NonNull View rootView) {
        // Each missing view leaves the block with its id set.
        int id;
        missingId: {
            id = R.id.channelImageView;
            ImageView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }

            // The cast requires the root to be a ConstraintLayout. The same view is later passed
            // both as rootView and as contentLayout.
            ConstraintLayout contentLayout = (ConstraintLayout) rootView;

            id = R.id.channelProgressBar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.channelTitleView;
            TextView titleView = ViewBindings.findChildViewById(rootView, id);
            if (titleView == null) {
                break missingId;
            }

            // The subtitle container is looked up before the subtitle text, so when both are
            // absent the error names subtitleLayout.
            id = R.id.subtitleLayout;
            LinearLayout subtitleLayout = ViewBindings.findChildViewById(rootView, id);
            if (subtitleLayout == null) {
                break missingId;
            }

            id = R.id.channelSubtitleView;
            TextView subtitleView = ViewBindings.findChildViewById(rootView, id);
            if (subtitleView == null) {
                break missingId;
            }

            id = R.id.dividerView;
            View dividerView = ViewBindings.findChildViewById(rootView, id);
            if (dividerView == null) {
                break missingId;
            }

            id = R.id.channelAvatarView;
            AvatarView avatarView = ViewBindings.findChildViewById(rootView, id);
            if (avatarView == null) {
                break missingId;
            }

            return new ChannelListItemBinding((ConstraintLayout) rootView, imageView, contentLayout, progressBar,
                    titleView, subtitleLayout, subtitleView, dividerView, avatarView);
        }
        // Only reachable by break; the value left in id is the one from the first null lookup. For
        // example, if everything through the subtitle is found but the divider is missing, the
        // message names dividerView and the avatar is never searched.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
