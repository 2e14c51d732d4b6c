/*
 * Binds the video_attachment layout: a ConstraintLayout root holding a preview image and a
 * VideoView. The one-argument inflate delegates with no parent and no attaching, while the
 * three-argument form may add the root to parent. Both call bind, which finds the preview and then
 * the video view, and throws naming the first one missing.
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

import com.devbrackets.android.exomedia.ui.widget.VideoView;

import social.tsu.android.R;

public final class VideoAttachmentBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final VideoView videoView;

    private VideoAttachmentBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imageView,
                                   @NonNull VideoView videoView) {
        this.rootView = rootView;
        this.imageView = imageView;
        this.videoView = videoView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static VideoAttachmentBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root gets its layout params only from whatever container it is later
        // added to.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static VideoAttachmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                 boolean attachToParent) {
        // Inflated detached; addView below requires a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.video_attachment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static VideoAttachmentBinding bind(@NonNull View rootView) {
        // Each missing view leaves the block with its id set.
        int id;
        missingId: {
            id = R.id.previewImageView;
            ImageView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }

            // Checked after the preview, so a layout lacking both views reports previewImageView.
            id = R.id.videoView;
            VideoView videoView = ViewBindings.findChildViewById(rootView, id);
            if (videoView == null) {
                break missingId;
            }

            // The root cast comes after both lookups; a non-ConstraintLayout root throws
            // ClassCastException here.
            return new VideoAttachmentBinding((ConstraintLayout) rootView, imageView, videoView);
        }
        // Only a break reaches this line, with id left at the failed lookup.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
