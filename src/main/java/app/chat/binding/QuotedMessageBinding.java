/*
 * Binds the quoted_message card: a CardView root with a title, a linear container, and author,
 * text and time texts. inflate creates the card, optionally attaches it, and then calls bind. bind
 * looks up the five children in order and throws naming the first absent one. The card root is
 * cast only during construction, after every lookup has passed.
 */
package app.chat.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import social.tsu.android.R;

public final class QuotedMessageBinding implements ViewBinding {
    @NonNull
    private final CardView rootView;

    @NonNull
    public final TextView titleView;

    @NonNull
    public final TextView authorView;

    @NonNull
    public final TextView textView;

    @NonNull
    public final TextView timeView;

    private QuotedMessageBinding(@NonNull CardView rootView, @NonNull TextView titleView,
                                 @NonNull LinearLayout layout, @NonNull TextView authorView, @NonNull TextView textView,
                                 @NonNull TextView timeView) {
        this.rootView = rootView;
        this.titleView = titleView;
        this.authorView = authorView;
        this.textView = textView;
        this.timeView = timeView;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return rootView;
    }

    @NonNull
    public static QuotedMessageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                               boolean attachToParent) {
        // Inflated detached; the attach branch needs a non-null parent when attachToParent is
        // true.
        View root = inflater.inflate(R.layout.quoted_message, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static QuotedMessageBinding bind(@NonNull View rootView) {
        // Each missing view leaves the block with its id set.
        int id;
        missingId: {
            id = R.id.quotedTitleView;
            TextView titleView = ViewBindings.findChildViewById(rootView, id);
            if (titleView == null) {
                break missingId;
            }

            // The container must exist for binding to succeed, and it is checked before the
            // author, text and time views.
            id = R.id.containerLayout;
            LinearLayout containerLayout = ViewBindings.findChildViewById(rootView, id);
            if (containerLayout == null) {
                break missingId;
            }

            id = R.id.authorView;
            TextView authorView = ViewBindings.findChildViewById(rootView, id);
            if (authorView == null) {
                break missingId;
            }

            id = R.id.textView;
            TextView textView = ViewBindings.findChildViewById(rootView, id);
            if (textView == null) {
                break missingId;
            }

            // timeView is the last lookup, so a card missing only its time view passes every other
            // check and then fails naming timeView.
            id = R.id.timeView;
            TextView timeView = ViewBindings.findChildViewById(rootView, id);
            if (timeView == null) {
                break missingId;
            }

            // The cast to CardView throws ClassCastException if the layout root is another type.
            return new QuotedMessageBinding((CardView) rootView, titleView, containerLayout, authorView, textView,
                    timeView);
        }
        // Only a break gets here, with id naming the first missing child in the order title,
        // container, author, text, time.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
