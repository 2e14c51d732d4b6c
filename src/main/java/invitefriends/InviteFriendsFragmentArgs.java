/*
 * Reads two string arguments, comeFrom and deepLinkSource, from a navigation Bundle and exposes
 * them read-only. The constructor is private, so fromBundle is the only way to get an instance; it
 * fills the map once, and the getters, equals, hashCode and toString all read that map.
 */
package invitefriends;

import android.os.Bundle;

import java.util.HashMap;

public class InviteFriendsFragmentArgs implements androidx.navigation.NavArgs {
  private final HashMap arguments = new HashMap();

  private InviteFriendsFragmentArgs() {
  }

  /**
   * A missing key falls back to a default, but a key that is present with a null value throws
   * IllegalArgumentException; comeFrom is read first, so it fails before deepLinkSource is looked
   * at.
   */
  public static InviteFriendsFragmentArgs fromBundle(Bundle bundle) {
    InviteFriendsFragmentArgs __result = new InviteFriendsFragmentArgs();
    bundle.setClassLoader(InviteFriendsFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("comeFrom")) {
      String comeFrom;
      comeFrom = bundle.getString("comeFrom");
      if (comeFrom == null) {
        throw new IllegalArgumentException("Argument \"comeFrom\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("comeFrom", comeFrom);
    } else {
      // Example: an empty Bundle yields comeFrom "userSetting" and an empty deepLinkSource.
      __result.arguments.put("comeFrom", "userSetting");
    }
    if (bundle.containsKey("deepLinkSource")) {
      String deepLinkSource;
      deepLinkSource = bundle.getString("deepLinkSource");
      if (deepLinkSource == null) {
        throw new IllegalArgumentException("Argument \"deepLinkSource\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("deepLinkSource", deepLinkSource);
    } else {
      __result.arguments.put("deepLinkSource", "");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  public String getComeFrom() {
    return (String) arguments.get("comeFrom");
  }

  @SuppressWarnings("unchecked")
  public String getDeepLinkSource() {
    return (String) arguments.get("deepLinkSource");
  }

  @SuppressWarnings("unchecked")
  @Override
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    InviteFriendsFragmentArgs that = (InviteFriendsFragmentArgs) object;
    // fromBundle stores both keys on every path, so for any two instances this key test matches
    // and the result rests on the values.
    if (this.arguments.containsKey("comeFrom") != that.arguments.containsKey("comeFrom")) {
      return false;
    }
    if (getComeFrom() != null ? !getComeFrom().equals(that.getComeFrom()) : that.getComeFrom() != null) {
      return false;
    }
    if (this.arguments.containsKey("deepLinkSource") != that.arguments.containsKey("deepLinkSource")) {
      return false;
    }
    if (getDeepLinkSource() != null ? !getDeepLinkSource().equals(that.getDeepLinkSource()) : that.getDeepLinkSource() != null) {
      return false;
    }
    return true;
  }

  @SuppressWarnings("unchecked")
  @Override
  public int hashCode() {
    int result = 1;
    // Example: the result is (31 + c) * 31 + d, where c and d are the strings' hashes, with null
    // as 0 and int overflow wrapping; equal strings give equal hashes, which keeps this consistent
    // with equals.
    result = 31 * result + (getComeFrom() != null ? getComeFrom().hashCode() : 0);
    result = 31 * result + (getDeepLinkSource() != null ? getDeepLinkSource().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "InviteFriendsFragmentArgs{"
        + "comeFrom=" + getComeFrom()
        + ", deepLinkSource=" + getDeepLinkSource()
        + "}";
  }
}
