/*
 * Binds the message_preview layout, whose root is itself a MessagePreviewView with no looked-up
 * children, so the binding holds only the root. inflate builds it and optionally attaches it; bind
 * rejects null and casts the root.
 */
package app.chat.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import io.getstream.chat.android.ui.message.preview.internal.MessagePreviewView;

import social.tsu.android.R;

public final class MessagePreviewBinding implements ViewBinding {
    @NonNull
    private final MessagePreviewView rootView;

    private MessagePreviewBinding(@NonNull MessagePreviewView rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public MessagePreviewView getRoot() {
        return rootView;
    }

    @NonNull
    public static MessagePreviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                boolean attachToParent) {
        View root = inflater.inflate(R.layout.message_preview, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MessagePreviewBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            // A null root fails here with the message "rootView" rather than later in the cast.
            // There are no child lookups, so this is the only check before the cast.
            throw new NullPointerException("rootView");
        }

        // Throws ClassCastException if the root is not a MessagePreviewView.
        return new MessagePreviewBinding((MessagePreviewView) rootView);
    }
}
