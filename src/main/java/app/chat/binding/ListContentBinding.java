/*
 * Binds the list_content layout: a linear header with an image and a title, a progress bar, an
 * empty-state text and a RecyclerView. inflateInto inflates that layout into an existing container
 * and binds against the container, so the container becomes the binding's root. bind looks up the
 * six children in order and throws with the first missing id. The header container must be present
 * for bind to succeed.
 */
package app.chat.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import java.util.Objects;

import social.tsu.android.R;

public final class ListContentBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final TextView titleView;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final TextView emptyView;

    @NonNull
    public final RecyclerView recyclerView;

    private ListContentBinding(@NonNull View rootView, @NonNull LinearLayout headerLayout,
                               @NonNull ImageView imageView, @NonNull TextView titleView, @NonNull ProgressBar progressBar,
                               @NonNull TextView emptyView, @NonNull RecyclerView recyclerView) {
        this.rootView = rootView;
        this.imageView = imageView;
        this.titleView = titleView;
        this.progressBar = progressBar;
        this.emptyView = emptyView;
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    /**
     * Requires a non-null parent, checked before inflating; a null parent throws
     * NullPointerException with the message "parent". The inflated views are attached to parent,
     * and parent is then what getRoot returns.
     */
    public static ListContentBinding inflateInto(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        Objects.requireNonNull(parent, "parent");
        inflater.inflate(R.layout.list_content, parent);
        return bind(parent);
    }

    @NonNull
    public static ListContentBinding bind(@NonNull View rootView) {
        // Each missing view leaves the block with its id set.
        int id;
        missingId: {
            // The header container is looked up first, so its absence is reported ahead of a
            // missing header image or title.
            id = R.id.headerLayout;
            LinearLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
            if (headerLayout == null) {
                break missingId;
            }

            id = R.id.headerImageView;
            ImageView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }

            id = R.id.titleView;
            TextView titleView = ViewBindings.findChildViewById(rootView, id);
            if (titleView == null) {
                break missingId;
            }

            id = R.id.progressBar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            // bind only requires the progress bar and empty view to exist; it does not change
            // their visibility.
            id = R.id.emptyView;
            TextView emptyView = ViewBindings.findChildViewById(rootView, id);
            if (emptyView == null) {
                break missingId;
            }

            id = R.id.recyclerView;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            return new ListContentBinding(rootView, headerLayout, imageView, titleView, progressBar,
                    emptyView, recyclerView);
        }
        // Only a break reaches here. For example, if everything up to the progress bar is found
        // but emptyView is not, the message ends with the resource name for emptyView and the
        // RecyclerView is never searched.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
