/*
 * Binds the reactions card: a CardView root holding a RecyclerView and a count text. inflate
 * creates the card, optionally attaches it, then calls bind. bind finds the list and count by id,
 * exposes the root a second time as cardView, and throws naming the first missing child.
 */
package app.chat.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import social.tsu.android.R;

public final class ReactionsBinding implements ViewBinding {
    @NonNull
    private final CardView rootView;

    @NonNull
    public final RecyclerView recyclerView;

    /**
     * This is the same object as the root returned by getRoot. bind casts the root once for this
     * field and again for the constructor argument.
     */
    @NonNull
    public final CardView cardView;

    @NonNull
    public final TextView countView;

    private ReactionsBinding(@NonNull CardView rootView, @NonNull RecyclerView recyclerView,
                             @NonNull CardView cardView, @NonNull TextView countView) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
        this.cardView = cardView;
        this.countView = countView;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return rootView;
    }

    @NonNull
    public static ReactionsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                           boolean attachToParent) {
        // Inflated detached; addView below needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.reactions, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ReactionsBinding bind(@NonNull View rootView) {
        // Each missing view leaves the block with its id set.
        int id;
        missingId: {
            id = R.id.reactionsRecyclerView;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            // The cast comes after the list lookup, so a missing list is reported before a wrong
            // root type. A non-CardView root then throws ClassCastException.
            CardView cardView = (CardView) rootView;

            id = R.id.countView;
            TextView countView = ViewBindings.findChildViewById(rootView, id);
            if (countView == null) {
                break missingId;
            }

            return new ReactionsBinding((CardView) rootView, recyclerView, cardView, countView);
        }
        // Reached only by break; if both the list and the count are missing, the message names
        // reactionsRecyclerView.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
