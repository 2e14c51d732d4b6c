/*
 * Connects one top-supporter list item to its views. bind checks for the bottom line, image, top
 * line and support icon under a ConstraintLayout root, and exposes the two text lines and the
 * circular image. inflate loads the item layout and delegates to bind.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import social.tsu.android.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemTopSupporterBinding implements ViewBinding {

    private final ConstraintLayout root;

    public final TextView itemBottomLine;
    /**
     * A CircleImageView, so the layout must declare that exact type under item_image_view for
     * bind's assignment to succeed.
     */
    public final CircleImageView itemImageView;
    public final TextView itemTopLine;

    /**
     * Takes views positionally in bind's lookup order; keep both in step when adding a view.
     */
    private ItemTopSupporterBinding(
            ConstraintLayout root,
            TextView itemBottomLine,
            CircleImageView itemImageView,
            TextView itemTopLine,
            ImageView supportIcon
    ) {
        this.root = root;
        this.itemBottomLine = itemBottomLine;
        this.itemImageView = itemImageView;
        this.itemTopLine = itemTopLine;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * Adds the inflated root to parent only when attachToParent is true. Item rows passed to a
     * RecyclerView are normally left unattached, because the list adds them itself.
     */
    public static ItemTopSupporterBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_top_supporter, parent, false);

        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    /**
     * Checks four ids in order and stops at the first null. For example, if support_icon alone is
     * absent, the first three checks pass, id holds R.id.support_icon, and the thrown message
     * names it.
     */
    public static ItemTopSupporterBinding bind(View rootView) {
        int id;
        missingId:
        {
            // Each assignment to id happens before the lookup, so a null result leaves id pointing
            // at this view.
            TextView itemBottomLine = ViewBindings.findChildViewById(rootView, id = R.id.item_bottom_line);

            if (itemBottomLine != null) {
                CircleImageView itemImageView = ViewBindings.findChildViewById(rootView, id = R.id.item_image_view);

                if (itemImageView != null) {
                    TextView itemTopLine = ViewBindings.findChildViewById(rootView, id = R.id.item_top_line);

                    if (itemTopLine != null) {
                        ImageView supportIcon = ViewBindings.findChildViewById(rootView, id = R.id.support_icon);

                        if (supportIcon != null) {
                            // Runs only when all four views are non-null; the root cast throws
                            // ClassCastException if the item's top view is not a ConstraintLayout.
                            return new ItemTopSupporterBinding((ConstraintLayout) rootView, itemBottomLine, itemImageView, itemTopLine, supportIcon);
                        }
                    }
                }
            }
            // Reached after any null check fails; it skips to the shared error path below.
            break missingId;
        }
        String missingId = rootView.getResources().getResourceName(id);

        // Signals the missing view with NullPointerException rather than returning null, so
        // callers never get a partly filled binding.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
