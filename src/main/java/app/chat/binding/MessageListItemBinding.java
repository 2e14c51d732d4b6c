/*
 * Binds the message_list_item row: two avatar views, a timestamp, a footnote view, a gap view, two
 * guidelines and the message content container, all under a ConstraintLayout root. inflate builds
 * the row and calls bind. bind checks eight ids in a fixed order and fails with a
 * NullPointerException naming the first absent one. Once built, every field refers to a view found
 * below the root returned by getRoot.
 */
package app.chat.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.getstream.chat.android.ui.avatar.AvatarView;
import io.getstream.chat.android.ui.message.list.adapter.view.internal.FootnoteView;
import io.getstream.chat.android.ui.message.list.adapter.view.internal.GapView;

import social.tsu.android.R;

public final class MessageListItemBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AvatarView authorAvatar;

    /**
     * Filled from the id avatarView, not from an id matching the field name, so a change to that
     * layout id must be mirrored in the lookup in bind.
     */
    @NonNull
    public final AvatarView secondaryAvatar;

    @NonNull
    public final TextView timestampView;

    @NonNull
    public final FootnoteView footnoteView;

    @NonNull
    public final GapView gapView;

    /**
     * Guidelines are found by id like any other child, and bind treats them as required.
     */
    @NonNull
    public final Guideline startGuideline;

    @NonNull
    public final Guideline endGuideline;

    @NonNull
    public final LinearLayout contentLayout;

    private MessageListItemBinding(@NonNull ConstraintLayout rootView, @NonNull AvatarView authorAvatar,
                                   @NonNull AvatarView secondaryAvatar, @NonNull TextView timestampView,
                                   @NonNull FootnoteView footnoteView, @NonNull GapView gapView,
                                   @NonNull Guideline startGuideline, @NonNull Guideline endGuideline,
                                   @NonNull LinearLayout contentLayout) {
        this.rootView = rootView;
        this.authorAvatar = authorAvatar;
        this.secondaryAvatar = secondaryAvatar;
        this.timestampView = timestampView;
        this.footnoteView = footnoteView;
        this.gapView = gapView;
        this.startGuideline = startGuideline;
        this.endGuideline = endGuideline;
        this.contentLayout = contentLayout;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MessageListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                 boolean attachToParent) {
        // The row is inflated detached; addView below requires a non-null parent when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.message_list_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MessageListItemBinding bind(@NonNull View rootView) {
        // Each missing view leaves the block with its id set.
        int id;
        missingId: {
            // The author avatar is checked first; if it and later views are all absent, only
            // authorAvatar appears in the error.
            id = R.id.authorAvatar;
            AvatarView authorAvatar = ViewBindings.findChildViewById(rootView, id);
            if (authorAvatar == null) {
                break missingId;
            }

            id = R.id.avatarView;
            AvatarView secondaryAvatar = ViewBindings.findChildViewById(rootView, id);
            if (secondaryAvatar == null) {
                break missingId;
            }

            id = R.id.timestampView;
            TextView timestampView = ViewBindings.findChildViewById(rootView, id);
            if (timestampView == null) {
                break missingId;
            }

            id = R.id.footnoteView;
            FootnoteView footnoteView = ViewBindings.findChildViewById(rootView, id);
            if (footnoteView == null) {
                break missingId;
            }

            id = R.id.gapView;
            GapView gapView = ViewBindings.findChildViewById(rootView, id);
            if (gapView == null) {
                break missingId;
            }

            // Guideline lookups use the same generic search, so a view of another type under this
            // id would fail the implicit cast with ClassCastException.
            id = R.id.startGuideline;
            Guideline startGuideline = ViewBindings.findChildViewById(rootView, id);
            if (startGuideline == null) {
                break missingId;
            }

            id = R.id.endGuideline;
            Guideline endGuideline = ViewBindings.findChildViewById(rootView, id);
            if (endGuideline == null) {
                break missingId;
            }

            // The content container is the last required view. Its id is messageContentLayout,
            // while the field is contentLayout.
            id = R.id.messageContentLayout;
            LinearLayout messageContentLayout = ViewBindings.findChildViewById(rootView, id);
            if (messageContentLayout == null) {
                break missingId;
            }

            return new MessageListItemBinding((ConstraintLayout) rootView, authorAvatar, secondaryAvatar,
                    timestampView, footnoteView, gapView, startGuideline, endGuideline, messageContentLayout);
        }
        // Reached only through break. For example, with every view present except gapView, id is
        // R.id.gapView and the guidelines and content layout are never looked up.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
