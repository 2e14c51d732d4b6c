/*
 * Moves the gallery's one required argument, the path of its root folder, between a navigation
 * Bundle and typed code under the key "root_directory". Because the constructor is private, every
 * instance comes through fromBundle.
 */
package app.ui;

import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

/**
 * The arguments of the captured-media gallery (GalleryFragment, R.id.galleryFragment): the folder
 * whose pictures and videos it pages through, under "root_directory".
 */
public class GalleryViewModel implements NavArgs {
    @NonNull
    private final String rootDirectory;

    private GalleryViewModel(@NonNull String rootDirectory) {
        this.rootDirectory = rootDirectory;
    }

    @NonNull
    public static GalleryViewModel fromBundle(@NonNull Bundle bundle) {
        bundle.setClassLoader(GalleryViewModel.class.getClassLoader());
        // getString gives null both when the key is missing and when it holds null, and both cases
        // end in the exception below.
        String root = bundle.getString("root_directory");
        if (root == null) {
            throw new IllegalArgumentException("Required argument \"root_directory\" is missing and does not have an android:defaultValue");
        }
        return new GalleryViewModel(root);
    }

    @NonNull
    public String getRootDirectory() {
        return rootDirectory;
    }

    @NonNull
    public Bundle toBundle() {
        Bundle result = new Bundle();
        // rootDirectory is never null here, since fromBundle rejects null, so fromBundle on this
        // bundle succeeds.
        result.putString("root_directory", rootDirectory);
        return result;
    }
}
