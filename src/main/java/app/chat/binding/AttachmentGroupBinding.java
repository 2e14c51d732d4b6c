/*
 * Holds typed references to the title text, card and RecyclerView of the attachment_group layout.
 * inflateInto inflates that layout straight into a caller's container instead of creating a new
 * root. bind then looks up each required child by id below the view it is given. It either builds
 * the holder or throws, naming the first id it could not find. getRoot returns whatever view bind
 * received, so after inflateInto the root is the parent container itself.
 */
package app.chat.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import java.util.Objects;

import social.tsu.android.R;

public final class AttachmentGroupBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final TextView titleView;

    @NonNull
    public final MaterialCardView cardView;

    @NonNull
    public final RecyclerView recyclerView;

    private AttachmentGroupBinding(@NonNull View rootView, @NonNull TextView titleView,
                                   @NonNull MaterialCardView cardView, @NonNull RecyclerView recyclerView) {
        this.rootView = rootView;
        this.titleView = titleView;
        this.cardView = cardView;
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static AttachmentGroupBinding inflateInto(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        Objects.requireNonNull(parent, "parent");
        // The two-argument inflate attaches the inflated views to parent, so the children end up
        // inside parent. That is why parent, not a fresh root, is what bind searches and keeps as
        // the root.
        inflater.inflate(R.layout.attachment_group, parent);
        return bind(parent);
    }

    @NonNull
    public static AttachmentGroupBinding bind(@NonNull View rootView) {
        // Each missing view leaves the block with its id set.
        int id;
        missingId: {
            id = R.id.groupTitleView;
            TextView titleView = ViewBindings.findChildViewById(rootView, id);
            if (titleView == null) {
                break missingId;
            }

            id = R.id.cardView;
            MaterialCardView cardView = ViewBindings.findChildViewById(rootView, id);
            if (cardView == null) {
                break missingId;
            }

            id = R.id.groupRecyclerView;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            return new AttachmentGroupBinding(rootView, titleView, cardView, recyclerView);
        }
        // This is reached only after a break, because a complete lookup returns from inside the
        // block. The lookups run in a fixed order, so if both the title and the card are absent,
        // only the title's id is reported.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
