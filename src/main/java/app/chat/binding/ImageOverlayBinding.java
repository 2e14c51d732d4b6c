/*
 * Binds a ConstraintLayout-rooted view containing two images, firstImage and secondImage, found by
 * id. Only bind is offered, so the caller inflates the layout itself. bind checks the first image
 * before the second and throws naming whichever is missing first.
 */
package app.chat.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import social.tsu.android.R;

public final class ImageOverlayBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView firstImage;

    @NonNull
    public final ImageView secondImage;

    private ImageOverlayBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView firstImage,
                                @NonNull ImageView secondImage) {
        this.rootView = rootView;
        this.firstImage = firstImage;
        this.secondImage = secondImage;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }


    @NonNull
    public static ImageOverlayBinding bind(@NonNull View rootView) {
        // Each missing view leaves the block with its id set.
        int id;
        missingId: {
            id = R.id.firstImage;
            ImageView firstImage = ViewBindings.findChildViewById(rootView, id);
            if (firstImage == null) {
                break missingId;
            }

            id = R.id.secondImage;
            ImageView secondImage = ViewBindings.findChildViewById(rootView, id);
            if (secondImage == null) {
                break missingId;
            }

            // The root cast happens only after both lookups succeed, so a missing image is
            // reported before a wrong root type would be.
            return new ImageOverlayBinding((ConstraintLayout) rootView, firstImage, secondImage);
        }
        // If both images are absent, id still holds R.id.firstImage here, because the first
        // failure ends the block.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
