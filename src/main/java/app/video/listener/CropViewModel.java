package app.video.listener;

import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

/**
 * The arguments of the profile photo crop screen (navigation safe-args style, under the name
 * ProfilePhotoCropFragment reads them by): the picked picture, "imageUri", required.
 */
public class CropViewModel implements NavArgs {
    private final Uri imageUri;

    private CropViewModel(Uri imageUri) {
        this.imageUri = imageUri;
    }

    @NonNull
    public static CropViewModel fromBundle(@NonNull Bundle bundle) {
        bundle.setClassLoader(CropViewModel.class.getClassLoader());
        Uri imageUri = bundle.getParcelable("imageUri");
        if (imageUri == null) {
            throw new IllegalArgumentException("Required argument \"imageUri\" is missing and does not have an android:defaultValue");
        }
        return new CropViewModel(imageUri);
    }

    @NonNull
    public Uri getImageUri() {
        return imageUri;
    }

    @NonNull
    public Bundle toBundle() {
        Bundle result = new Bundle();
        result.putParcelable("imageUri", imageUri);
        return result;
    }
}
