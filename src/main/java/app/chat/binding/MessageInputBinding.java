/*
 * Binds the message_input bar: a ConstraintLayout root with an attach button, an editable text
 * field and a send button. inflate creates the bar unattached, optionally adds it to a parent, and
 * binds it. bind resolves the three controls in the order attach, input, send, and throws with the
 * resource name of the first it cannot find.
 */
package app.chat.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import social.tsu.android.R;

public final class MessageInputBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView attachButton;

    @NonNull
    public final EditText inputField;

    @NonNull
    public final ImageView sendButton;

    private MessageInputBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView attachButton,
                                @NonNull EditText inputField, @NonNull ImageView sendButton) {
        this.rootView = rootView;
        this.attachButton = attachButton;
        this.inputField = inputField;
        this.sendButton = sendButton;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MessageInputBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                              boolean attachToParent) {
        // parent, if given, only supplies layout params here. Attaching happens in the branch
        // below and needs parent to be non-null.
        View root = inflater.inflate(R.layout.message_input, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MessageInputBinding bind(@NonNull View rootView) {
        // Each missing view leaves the block with its id set.
        int id;
        missingId: {
            id = R.id.attachButton;
            ImageView attachButton = ViewBindings.findChildViewById(rootView, id);
            if (attachButton == null) {
                break missingId;
            }

            id = R.id.inputField;
            // The generic result is cast to EditText on assignment, so a view of another type
            // under this id throws ClassCastException instead of being reported as missing.
            EditText inputField = ViewBindings.findChildViewById(rootView, id);
            if (inputField == null) {
                break missingId;
            }

            id = R.id.sendButton;
            ImageView sendButton = ViewBindings.findChildViewById(rootView, id);
            if (sendButton == null) {
                break missingId;
            }

            // The root cast happens after all lookups, so a non-ConstraintLayout root surfaces as
            // ClassCastException only when every control was found.
            return new MessageInputBinding((ConstraintLayout) rootView, attachButton, inputField, sendButton);
        }
        // id holds the control whose lookup failed; for example, a missing send button gives
        // sendButton's resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
