/*
 * Binds an already-inflated file attachment view whose root is a LinearLayout, exposing that root
 * as container along with an icon and a size text. There is no inflate helper, so callers inflate
 * the layout themselves and pass its root to bind. bind throws, naming the first missing id.
 */
package app.chat.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import social.tsu.android.R;

public final class FileAttachmentBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout container;

    @NonNull
    public final ImageView iconView;

    @NonNull
    public final TextView sizeView;

    private FileAttachmentBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout container,
                                  @NonNull ImageView iconView, @NonNull TextView sizeView) {
        this.rootView = rootView;
        this.container = container;
        this.iconView = iconView;
        this.sizeView = sizeView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FileAttachmentBinding bind(@NonNull View rootView) {
        // Each missing view leaves the block with its id set.
        int id;
        missingId: {
            // The cast runs before any lookup, so a root of another type fails with
            // ClassCastException rather than the missing-view error. The root and container are
            // the same view.
            LinearLayout container = (LinearLayout) rootView;

            id = R.id.iconView;
            ImageView iconView = ViewBindings.findChildViewById(rootView, id);
            if (iconView == null) {
                break missingId;
            }

            id = R.id.sizeView;
            TextView sizeView = ViewBindings.findChildViewById(rootView, id);
            if (sizeView == null) {
                break missingId;
            }

            return new FileAttachmentBinding((LinearLayout) rootView, container, iconView, sizeView);
        }
        // Reached only when the icon or size lookup came back null, with id naming that view; the
        // icon is checked first.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
