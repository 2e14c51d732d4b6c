/*
 * Binds the typing_indicator layout: a LinearLayoutCompat root with an image, a main text and a
 * subtext. There are two inflate overloads; the one-argument form inflates with no parent and no
 * attaching. Both end in bind, which resolves the three children in order and throws naming the
 * first missing id.
 */
package app.chat.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import social.tsu.android.R;

public final class TypingIndicatorBinding implements ViewBinding {
    @NonNull
    private final LinearLayoutCompat rootView;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final TextView textView;

    @NonNull
    public final TextView subtextView;

    private TypingIndicatorBinding(@NonNull LinearLayoutCompat rootView, @NonNull ImageView imageView,
                                   @NonNull LinearLayoutCompat layout, @NonNull TextView textView,
                                   @NonNull TextView subtextView) {
        this.rootView = rootView;
        this.imageView = imageView;
        this.textView = textView;
        this.subtextView = subtextView;
    }

    @Override
    @NonNull
    public LinearLayoutCompat getRoot() {
        return rootView;
    }

    @NonNull
    public static TypingIndicatorBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent the inflater has no parent to build layout params from. Passing false
        // keeps addView from ever running on the null parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TypingIndicatorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                 boolean attachToParent) {
        // Inflated detached; attaching, when asked, happens through addView and needs a non-null
        // parent.
        View root = inflater.inflate(R.layout.typing_indicator, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TypingIndicatorBinding bind(@NonNull View rootView) {
        // Each missing view leaves the block with its id set.
        int id;
        missingId: {
            id = R.id.typingImageView;
            ImageView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }

            // The root is cast between the image and text lookups. A missing image therefore wins
            // with the missing-view error, but with the image present a wrong root type throws
            // ClassCastException before the texts are checked.
            LinearLayoutCompat layout = (LinearLayoutCompat) rootView;

            id = R.id.typingTextView;
            TextView textView = ViewBindings.findChildViewById(rootView, id);
            if (textView == null) {
                break missingId;
            }

            id = R.id.subtextView;
            TextView subtextView = ViewBindings.findChildViewById(rootView, id);
            if (subtextView == null) {
                break missingId;
            }

            return new TypingIndicatorBinding((LinearLayoutCompat) rootView, imageView, layout, textView, subtextView);
        }
        // Only a break reaches here; id is the first child in the order image, text, subtext that
        // came back null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
