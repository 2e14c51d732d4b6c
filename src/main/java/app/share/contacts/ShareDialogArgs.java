/*
 * Moves the share sheet's one optional argument between a navigation Bundle and typed code.
 * fromBundle and toBundle use the same "post" key, so the bundle that toBundle writes reads back
 * through fromBundle.
 */
package app.share.contacts;

import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavArgs;
import social.tsu.android.data.local.entity.PostBaseInfo;

/**
 * The share sheet's arguments (ShareDialogFragment, R.id.shareDialogFragment): the post to share,
 * under "post" as NavGraphDirections.showShareDialogFragment puts it.
 */
public class ShareDialogArgs implements NavArgs {
    @Nullable
    private final PostBaseInfo post;

    private ShareDialogArgs(@Nullable PostBaseInfo post) {
        this.post = post;
    }

    @NonNull
    public static ShareDialogArgs fromBundle(@NonNull Bundle bundle) {
        // The class loader lets the Bundle find the app's PostBaseInfo class when it unparcels the
        // value.
        bundle.setClassLoader(ShareDialogArgs.class.getClassLoader());
        // A missing key gives a null post rather than an error, because the argument is optional.
        return new ShareDialogArgs(bundle.containsKey("post") ? (PostBaseInfo) bundle.getParcelable("post") : null);
    }

    @Nullable
    public PostBaseInfo getPost() {
        return post;
    }

    @NonNull
    public Bundle toBundle() {
        Bundle result = new Bundle();
        // A null post is still written under the key, so fromBundle finds the key and reads null.
        result.putParcelable("post", post);
        return result;
    }
}
