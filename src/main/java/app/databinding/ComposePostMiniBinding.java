/*
 * Binds the compose-post mini layout by inflating it straight into a parent and then treating that
 * parent as the root. The two-argument inflate call attaches the inflated views to parent, so bind
 * searches parent for post_item_user_icon, and getRoot returns the parent rather than a view
 * created from the layout.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.gavinliu.android.lib.shapedimageview.ShapedImageView;

import java.util.Objects;

import social.tsu.android.R;

public final class ComposePostMiniBinding implements ViewBinding {
    @NonNull
    private final View rootView;
    @NonNull
    public final ShapedImageView postItemUserIcon;

    private ComposePostMiniBinding(@NonNull View rootView2, @NonNull ShapedImageView postItemUserIcon2) {
        this.rootView = rootView2;
        this.postItemUserIcon = postItemUserIcon2;
    }

    @Override
    @NonNull
    public View getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ComposePostMiniBinding bind(@NonNull View rootView2) {
        ShapedImageView postItemUserIcon2 = (ShapedImageView) ViewBindings.findChildViewById(rootView2, R.id.post_item_user_icon);
        if (postItemUserIcon2 != null) {
            return new ComposePostMiniBinding(rootView2, postItemUserIcon2);
        }
        // Only one view is required, so the id in the message is fixed rather than tracked.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView2.getResources().getResourceName(R.id.post_item_user_icon)));
    }

    @NonNull
    public static ComposePostMiniBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // parent must be non-null because it is both the attach target and the view later passed
        // to bind.
        Objects.requireNonNull(parent, "parent");
        inflater.inflate(R.layout.compose_post_mini, parent);
        return bind(parent);
    }
}
