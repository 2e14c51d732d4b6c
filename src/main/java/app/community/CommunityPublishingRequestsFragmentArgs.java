/*
 * Reads the single navigation argument groupId from a Bundle into a map and exposes it through
 * getGroupId. There is no Builder or toBundle, so fromBundle is the only way to get an instance,
 * and it always stores a groupId.
 */
package app.community;

import android.os.Bundle;

import androidx.navigation.NavArgs;

import java.util.HashMap;

public class CommunityPublishingRequestsFragmentArgs implements NavArgs {
  private final HashMap arguments = new HashMap();

  private CommunityPublishingRequestsFragmentArgs() {
  }

  @SuppressWarnings("unchecked")
  public static CommunityPublishingRequestsFragmentArgs fromBundle(Bundle bundle) {
    CommunityPublishingRequestsFragmentArgs __result = new CommunityPublishingRequestsFragmentArgs();
    bundle.setClassLoader(CommunityPublishingRequestsFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("groupId")) {
      int groupId;
      // Bundle.getInt also yields 0 when the key holds a value that is not an int.
      groupId = bundle.getInt("groupId");
      __result.arguments.put("groupId", groupId);
    } else {
      // Defaulting a missing groupId to 0 keeps the key present, so the unboxing in getGroupId
      // never meets null.
      __result.arguments.put("groupId", 0);
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  public int getGroupId() {
    return (int) arguments.get("groupId");
  }

  @Override
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    CommunityPublishingRequestsFragmentArgs that = (CommunityPublishingRequestsFragmentArgs) object;
    if (arguments.containsKey("groupId") != that.arguments.containsKey("groupId")) {
      return false;
    }
    if (getGroupId() != that.getGroupId()) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // For example, groupId 5 gives 31 * 1 + 5 = 36.
    result = 31 * result + getGroupId();
    return result;
  }

  @Override
  public String toString() {
    return "CommunityPublishingRequestsFragmentArgs{"
        + "groupId=" + getGroupId()
        + "}";
  }
}
