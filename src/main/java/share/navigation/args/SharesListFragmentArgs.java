/*
 * Reads an optional PostFooterData object from a navigation Bundle under the key postFooterData
 * and exposes it through a getter. fromBundle is the only way to create an instance, and it always
 * stores the key, using null when the bundle lacks it. equals, hashCode and toString read the
 * value through the getter and each handles null.
 */
package share.navigation.args;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.navigation.NavArgs;

import java.io.Serializable;
import java.util.HashMap;

import social.tsu.android.data.local.entity.PostFooterData;

public class SharesListFragmentArgs implements NavArgs {

  private final HashMap arguments = new HashMap();

  private SharesListFragmentArgs() {
  }

  @SuppressWarnings("unchecked")
  public static SharesListFragmentArgs fromBundle(Bundle bundle) {
    SharesListFragmentArgs __result = new SharesListFragmentArgs();
    bundle.setClassLoader(SharesListFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("postFooterData")) {
      // The check depends only on PostFooterData's declared interfaces, so it gives the same
      // answer on every call. If that class implemented neither interface, any bundle containing
      // the key would make this throw.
      if (Parcelable.class.isAssignableFrom(PostFooterData.class) || Serializable.class.isAssignableFrom(PostFooterData.class)) {
        PostFooterData postFooterData = (PostFooterData) bundle.get("postFooterData");
        __result.arguments.put("postFooterData", postFooterData);
      } else {
        throw new UnsupportedOperationException(PostFooterData.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    } else {
      __result.arguments.put("postFooterData", null);
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  public PostFooterData getPostFooterData() {
    return (PostFooterData) arguments.get("postFooterData");
  }

  @Override
  public boolean equals(Object object) {
    if (this == object) {
      return true;
    }
    if (object != null && getClass() == object.getClass()) {
      SharesListFragmentArgs that = (SharesListFragmentArgs) object;
      if (arguments.containsKey("postFooterData") != that.arguments.containsKey("postFooterData")) {
        return false;
      }
      // Null-safe comparison: two nulls are equal, a null and a non-null differ, and otherwise
      // PostFooterData.equals decides.
      if (getPostFooterData() != null ? !getPostFooterData().equals(that.getPostFooterData()) : that.getPostFooterData() != null) {
        return false;
      }
      return true;
    }
    return false;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // A null value contributes 0, so an instance built from a bundle without the key hashes to 31.
    result = 31 * result + (getPostFooterData() != null ? getPostFooterData().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "SharesListFragmentArgs{"
        + "postFooterData=" + getPostFooterData()
        + "}";
  }
}
