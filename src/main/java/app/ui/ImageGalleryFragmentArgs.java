/*
 * Reads a gallery screen's arguments out of a navigation Bundle into a private map and exposes
 * them through typed getters plus equals, hashCode and toString. There are two arguments: a
 * required array of image strings and an optional starting index. fromBundle is the only way to
 * get an instance, since the constructor is private.
 */
package app.ui;

import android.os.Bundle;

import androidx.navigation.NavArgs;

import java.util.Arrays;
import java.util.HashMap;

public class ImageGalleryFragmentArgs implements NavArgs {
  private final HashMap values = new HashMap();

  private ImageGalleryFragmentArgs() {
  }

  @SuppressWarnings("unchecked")
  public static ImageGalleryFragmentArgs fromBundle(Bundle bundle) {
    ImageGalleryFragmentArgs __result = new ImageGalleryFragmentArgs();
    bundle.setClassLoader(ImageGalleryFragmentArgs.class.getClassLoader());
    // The image list is required: a missing key or a null array throws IllegalArgumentException,
    // so getImageList never returns null on an instance from fromBundle.
    if (bundle.containsKey("image_list")) {
      String[] imageList;
      imageList = bundle.getStringArray("image_list");
      if (imageList == null) {
          throw new IllegalArgumentException("Argument \"image_list\" is marked as non-null but was passed a null value.");
      }
      __result.values.put("image_list", imageList);
    } else {
      throw new IllegalArgumentException("Required argument \"image_list\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("current_image_idx")) {
      int currentImageIdx;
      currentImageIdx = bundle.getInt("current_image_idx");
      __result.values.put("current_image_idx", currentImageIdx);
    } else {
      // An absent index defaults to 0, the first image; the value is not compared with the array
      // length here.
      __result.values.put("current_image_idx", 0);
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  public int getCurrentImageIdx() {
    // The cast unboxes the stored Integer; fromBundle always stores one, so this never meets a
    // null.
    return (int) values.get("current_image_idx");
  }

  @SuppressWarnings("unchecked")
  public String[] getImageList() {
    return (String[]) values.get("image_list");
  }

  @Override
  @SuppressWarnings("unchecked")
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    ImageGalleryFragmentArgs that = (ImageGalleryFragmentArgs) object;
    if (values.containsKey("image_list") != that.values.containsKey("image_list")) {
      return false;
    }
    if (getImageList() != null ? !getImageList().equals(that.getImageList()) : that.getImageList() != null) {
      return false;
    }
    if (values.containsKey("current_image_idx") != that.values.containsKey("current_image_idx")) {
      return false;
    }
    if (getCurrentImageIdx() != that.getCurrentImageIdx()) {
      return false;
    }
    return true;
  }

  @Override
  @SuppressWarnings("unchecked")
  public int hashCode() {
    int result = 1;
    // Arrays.hashCode hashes the elements, so an empty list with index 0 gives (31 + 1) * 31 + 0 =
    // 992.
    result = 31 * result + Arrays.hashCode(getImageList());
    result = 31 * result + getCurrentImageIdx();
    return result;
  }

  @Override
  @SuppressWarnings("unchecked")
  public String toString() {
    return "ImageGalleryFragmentArgs{"
        + "imageList=" + getImageList()
        + ", currentImageIdx=" + getCurrentImageIdx()
        + "}";
  }
}
