/*
 * Holds the mention user search screen's navigation arguments: search type, mention type and the
 * destination id to pop back to. fromBundle copies each value from a Bundle into a private map and
 * defaults any missing key. The getters unbox from that map, and equals, hashCode and toString all
 * go through the getters.
 */
package app.feed.ui;

import android.os.Bundle;

import java.util.HashMap;

import social.tsu.android.R;

public class MentionUserSearchFragmentArgs implements androidx.navigation.NavArgs {

  private final HashMap values = new HashMap();

  private MentionUserSearchFragmentArgs() {
  }

  @SuppressWarnings("unchecked")
  public static MentionUserSearchFragmentArgs fromBundle(Bundle bundle) {
    MentionUserSearchFragmentArgs __result = new MentionUserSearchFragmentArgs();
    // Set before any read, so the Bundle resolves any classes it unparcels with this class's
    // loader.
    bundle.setClassLoader(MentionUserSearchFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("searchType")) {
      int searchType;
      searchType = bundle.getInt("searchType");
      __result.values.put("searchType", searchType);
    } else {
      __result.values.put("searchType", 0);
    }
    if (bundle.containsKey("mentionType")) {
      int mentionType;
      mentionType = bundle.getInt("mentionType");
      __result.values.put("mentionType", mentionType);
    } else {
      __result.values.put("mentionType", 0);
    }
    // The two type keys default to 0, but an absent popToDestination falls back to the
    // R.id.postDraftFragment resource id.
    if (bundle.containsKey("popToDestination")) {
      int popToDestination;
      popToDestination = bundle.getInt("popToDestination");
      __result.values.put("popToDestination", popToDestination);
    } else {
      __result.values.put("popToDestination", R.id.postDraftFragment);
    }
    return __result;
  }

  public int getMentionType() {
    return (int) values.get("mentionType");
  }

  public int getPopToDestination() {
    return (int) values.get("popToDestination");
  }

  public int getSearchType() {
    return (int) values.get("searchType");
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
    MentionUserSearchFragmentArgs that = (MentionUserSearchFragmentArgs) object;
    // Key presence is compared before each value. Instances from fromBundle always hold all three
    // keys, so only the values can differ.
    if (values.containsKey("searchType") != that.values.containsKey("searchType")) {
      return false;
    }
    if (getSearchType() != that.getSearchType()) {
      return false;
    }
    if (values.containsKey("mentionType") != that.values.containsKey("mentionType")) {
      return false;
    }
    if (getMentionType() != that.getMentionType()) {
      return false;
    }
    if (values.containsKey("popToDestination") != that.values.containsKey("popToDestination")) {
      return false;
    }
    if (getPopToDestination() != that.getPopToDestination()) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    result = 31 * result + getSearchType();
    result = 31 * result + getMentionType();
    // With both types at their default of 0, the result is 29791 plus the popToDestination id,
    // since 31*1 gives 31 and 31*31 gives 961.
    result = 31 * result + getPopToDestination();
    return result;
  }

  @Override
  public String toString() {
    return "MentionUserSearchFragmentArgs{"
        + "searchType=" + getSearchType()
        + ", mentionType=" + getMentionType()
        + ", popToDestination=" + getPopToDestination()
        + "}";
  }
}
