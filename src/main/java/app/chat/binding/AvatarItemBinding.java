/*
 * Wraps the avatar_item layout, whose root must be a ConstraintLayout, and exposes the avatar, the
 * image and the root again as contentLayout. inflate builds the view tree detached, optionally
 * adds it to the parent, then hands the root to bind. bind resolves each child by id and throws
 * with the resource name of the first one missing.
 */
package app.chat.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.getstream.chat.android.ui.avatar.AvatarView;

import social.tsu.android.R;

public final class AvatarItemBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AvatarView avatarView;

    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final ImageView imageView;

    private AvatarItemBinding(@NonNull ConstraintLayout rootView, @NonNull AvatarView avatarView,
                              @NonNull ConstraintLayout contentLayout, @NonNull ImageView imageView) {
        this.rootView = rootView;
        this.avatarView = avatarView;
        this.contentLayout = contentLayout;
        this.imageView = imageView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AvatarItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                            boolean attachToParent) {
        // Inflating with attachToRoot false lets parent supply layout params without attaching.
        // Attaching is done by the explicit addView below, which needs a non-null parent whenever
        // attachToParent is true.
        View root = inflater.inflate(R.layout.avatar_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AvatarItemBinding bind(@NonNull View rootView) {
        // Each missing view leaves the block with its id set.
        int id;
        missingId: {
            id = R.id.avatarView;
            AvatarView avatarView = ViewBindings.findChildViewById(rootView, id);
            if (avatarView == null) {
                break missingId;
            }

            // The root itself doubles as contentLayout, so both fields refer to one view. The cast
            // throws ClassCastException if the root is not a ConstraintLayout.
            ConstraintLayout contentLayout = (ConstraintLayout) rootView;

            id = R.id.imageView;
            ImageView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }

            return new AvatarItemBinding((ConstraintLayout) rootView, avatarView, contentLayout, imageView);
        }
        // Only a failed lookup gets here, and id still holds the identifier that came back null.
        // For example, if the avatar was found but the image was not, id is R.id.imageView.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
