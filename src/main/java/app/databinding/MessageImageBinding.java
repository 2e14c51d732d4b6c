/*
 * Holds typed references to the image and time views of the message image layout. inflate inflates
 * that layout straight into a required parent and binds from the parent, so the parent becomes the
 * binding's root.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Objects;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import social.tsu.android.R;

public final class MessageImageBinding implements ViewBinding {
    private final View rootView;

    public final ImageView messageImage;

    public final TextView messageTime;

    private MessageImageBinding(View rootView, ImageView messageImage, TextView messageTime) {
        this.rootView = rootView;
        this.messageImage = messageImage;
        this.messageTime = messageTime;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static MessageImageBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        // The two-argument inflate attaches the result to parent, so a null parent would leave
        // nothing to bind; this check fails early with a named message.
        Objects.requireNonNull(parent, "parent");
        inflater.inflate(R.layout.view_message_image, parent);
        return bind(parent);
    }

    public static MessageImageBinding bind(View rootView) {
        int id;
        // id is set before each lookup, so when a view is missing the labelled block is left and
        // the exception names exactly that resource.
        missingId: {
            id = R.id.ivMessageImage;
            ImageView messageImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (messageImage == null) {
                break missingId;
            }

            id = R.id.tvMessageTime;
            TextView messageTime = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (messageTime == null) {
                break missingId;
            }

            return new MessageImageBinding(rootView, messageImage, messageTime);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
