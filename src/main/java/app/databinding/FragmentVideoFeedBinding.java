/*
 * Connects the video feed layout to its views. inflate loads it, and bind requires the back icon,
 * the title and the posts list to be found under a ConstraintLayout root before it builds the
 * binding. The binding exposes the icon and title as fields.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import social.tsu.android.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentVideoFeedBinding implements ViewBinding {

    private final ConstraintLayout root;

    public final ImageView feedBackIcon;
    public final TextView feedTitle;

    /**
     * Receives views positionally in bind's lookup order, so the argument order in bind must match
     * this list.
     */
    private FragmentVideoFeedBinding(
            ConstraintLayout root,
            ImageView feedBackIcon,
            TextView feedTitle,
            RecyclerView postsRecyclerView
    ) {
        this.root = root;

        this.feedBackIcon = feedBackIcon;
        this.feedTitle = feedTitle;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * Inflates unattached, adds the root to parent only when attachToParent is set, and then
     * binds; a null parent with true throws NullPointerException at addView.
     */
    public static FragmentVideoFeedBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_video_feed, parent, false);

        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    /**
     * Looks up three views in order and throws NullPointerException naming the first absent one.
     * For example, if feed_title is missing, id stays R.id.feed_title, the block is exited, and
     * the message carries that resource's name.
     */
    public static FragmentVideoFeedBinding bind(View rootView) {
        int id;
        missingId:
        {
            // id is set inside the call, so it always names the lookup most recently attempted.
            ImageView feedBackIcon = ViewBindings.findChildViewById(rootView, id = R.id.feed_back_icon);

            if (feedBackIcon != null) {
                TextView feedTitle = ViewBindings.findChildViewById(rootView, id = R.id.feed_title);

                if (feedTitle != null) {
                    RecyclerView postsRecyclerView = ViewBindings.findChildViewById(rootView, id = R.id.posts_recycler_view);

                    if (postsRecyclerView != null) {
                        // Reached only when all three views were found; a root that is not a
                        // ConstraintLayout fails this cast with ClassCastException.
                        return new FragmentVideoFeedBinding((ConstraintLayout) rootView, feedBackIcon, feedTitle, postsRecyclerView);
                    }
                }
            }
            break missingId;
        }
        // Turns the numeric id into its resource name so the error points at the layout entry.
        String missingId = rootView.getResources().getResourceName(id);

        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
