/*
 * Connects one top-contact share item to its views. bind finds the user image, name and selection
 * icon under a ConstraintLayout root and stores all three as fields. inflate loads the
 * item_share_top_contact layout and hands its root to bind.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import cn.gavinliu.android.lib.shapedimageview.ShapedImageView;

import social.tsu.android.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ShareTopContactBinding implements ViewBinding {

    /**
     * Holds the item's top view, which getRoot returns; it is set once from bind's cast root.
     */
    private final ConstraintLayout rootView;

    /**
     * A ShapedImageView, so bind only succeeds when the layout declares that type under
     * user_image.
     */
    public final ShapedImageView userImage;
    public final TextView userName;
    public final AppCompatImageView userSelectionIcon;

    private ShareTopContactBinding(
            ConstraintLayout rootView,
            ShapedImageView userImage,
            TextView userName,
            AppCompatImageView userSelectionIcon
    ) {
        this.rootView = rootView;

        this.userImage = userImage;
        this.userName = userName;
        this.userSelectionIcon = userSelectionIcon;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with parent for layout params but unattached, then adds to parent only when asked;
     * with true and a null parent, addView throws NullPointerException.
     */
    public static ShareTopContactBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_share_top_contact, parent, false);

        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    /**
     * Looks up three ids in order and throws on the first one missing. For example, a layout
     * without user_selection_icon passes the first two checks, id is left at
     * R.id.user_selection_icon, and the exception names it.
     */
    public static ShareTopContactBinding bind(View rootView) {
        int id;
        missingId:
        {
            ShapedImageView userImage = ViewBindings.findChildViewById(rootView, id = R.id.user_image);

            if (userImage != null) {
                TextView userName = ViewBindings.findChildViewById(rootView, id = R.id.user_name);

                if (userName != null) {
                    AppCompatImageView userSelectionIcon = ViewBindings.findChildViewById(rootView, id = R.id.user_selection_icon);

                    if (userSelectionIcon != null) {
                        // Builds the binding only when all three views exist; the root cast throws
                        // ClassCastException for a non-ConstraintLayout top view.
                        return new ShareTopContactBinding((ConstraintLayout) rootView, userImage, userName, userSelectionIcon);
                    }
                }
            }
            break missingId;
        }
        // Resolves the id recorded at the failed lookup into its resource name for the error
        // message.
        String missingId = rootView.getResources().getResourceName(id);

        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
