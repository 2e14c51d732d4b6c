/*
 * Reads the media library screen's navigation arguments from a Bundle into a private map and
 * exposes them through typed getters. fromBundle stores every key and fills in a default when one
 * is absent: zero recent items, no preview, and videos allowed. Because every key is present, the
 * getters' unboxing casts always find a value. equals, hashCode and toString all read the values
 * through those getters.
 */
package app.medialibrary;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.navigation.NavArgs;

import java.io.Serializable;
import java.util.HashMap;

import social.tsu.android.ui.new_post.library.LibraryMedia;

public class MediaLibraryFragmentArgs implements NavArgs {
  /**
   * Keyed by argument name with boxed values, so each getter casts back to its type; recentPreview
   * is the only entry that may hold null.
   */
  private final HashMap values = new HashMap();

  private MediaLibraryFragmentArgs() {
  }

  @SuppressWarnings("unchecked")
  public static MediaLibraryFragmentArgs fromBundle(Bundle bundle) {
    MediaLibraryFragmentArgs __result = new MediaLibraryFragmentArgs();
    // The loader must be set before any read so the bundle can rebuild the app's own LibraryMedia
    // class when it unparcels.
    bundle.setClassLoader(MediaLibraryFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("recentCount")) {
      int recentCount;
      recentCount = bundle.getInt("recentCount");
      __result.values.put("recentCount", recentCount);
    } else {
      __result.values.put("recentCount", 0);
    }
    if (bundle.containsKey("recentPreview")) {
      LibraryMedia recentPreview;
      // This checks the class, not the stored value, so the result is the same on every call; it
      // throws only if LibraryMedia is neither Parcelable nor Serializable.
      if (Parcelable.class.isAssignableFrom(LibraryMedia.class) || Serializable.class.isAssignableFrom(LibraryMedia.class)) {
        // bundle.get returns whatever was stored under the key, and the cast throws
        // ClassCastException if that is some other type.
        recentPreview = (LibraryMedia) bundle.get("recentPreview");
      } else {
        throw new UnsupportedOperationException(LibraryMedia.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
      __result.values.put("recentPreview", recentPreview);
    } else {
      __result.values.put("recentPreview", null);
    }
    if (bundle.containsKey("allowVideos")) {
      boolean allowVideos;
      allowVideos = bundle.getBoolean("allowVideos");
      __result.values.put("allowVideos", allowVideos);
    } else {
      __result.values.put("allowVideos", true);
    }
    return __result;
  }

  public boolean getAllowVideos() {
    // Unboxing is safe here because fromBundle, the only factory, always stores a Boolean under
    // this key.
    return (boolean) values.get("allowVideos");
  }

  public int getRecentCount() {
    return (int) values.get("recentCount");
  }

  public LibraryMedia getRecentPreview() {
    return (LibraryMedia) values.get("recentPreview");
  }

  @Override
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    MediaLibraryFragmentArgs that = (MediaLibraryFragmentArgs) object;
    // Both instances come from fromBundle and so hold all three keys; these presence checks always
    // agree, and the value checks decide equality.
    if (values.containsKey("recentCount") != that.values.containsKey("recentCount")) {
      return false;
    }
    if (getRecentCount() != that.getRecentCount()) {
      return false;
    }
    if (values.containsKey("recentPreview") != that.values.containsKey("recentPreview")) {
      return false;
    }
    // Handles a null preview: two nulls count as equal, and a null never equals a non-null value.
    if (getRecentPreview() != null ? !getRecentPreview().equals(that.getRecentPreview()) : that.getRecentPreview() != null) {
      return false;
    }
    if (values.containsKey("allowVideos") != that.values.containsKey("allowVideos")) {
      return false;
    }
    if (getAllowVideos() != that.getAllowVideos()) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // Worked example with recentCount 3, no preview and videos allowed: 31+3=34, then
    // 34*31+0=1054, then 1054*31+1=32675.
    result = 31 * result + getRecentCount();
    result = 31 * result + (getRecentPreview() != null ? getRecentPreview().hashCode() : 0);
    result = 31 * result + (getAllowVideos() ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    return "MediaLibraryFragmentArgs{" +
        "recentCount=" + getRecentCount() +
        ", recentPreview=" + getRecentPreview() +
        ", allowVideos=" + getAllowVideos() +
        "}";
  }
}
