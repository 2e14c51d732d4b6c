/*
 * Holds the navigation arguments for the display case screen: an int id, a DisplayCase, an
 * isSearch flag and a query string, kept in a raw HashMap under their Bundle key names. fromBundle
 * reads each key from a Bundle and stores a default when it is absent (0, null, true, null), so
 * every key is present afterwards. toBundle writes the same four keys back with the same defaults.
 * The Builder stores only the values set on it, and build copies that map into a new instance.
 * Getters cast map entries back to their types, and equals, hashCode and toString go through them.
 */
package app.displaycase2;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.navigation.NavArgs;

import java.io.Serializable;
import java.util.HashMap;

import social.tsu.android.network.model.DisplayCase;

public class DisplayCaseFragmentArgs implements NavArgs {
  /**
   * Keys are "displayCaseId", "displayCase", "isSearch" and "query". The int and boolean values
   * are boxed.
   */
  private final HashMap arguments = new HashMap();

  private DisplayCaseFragmentArgs() {
  }

  private DisplayCaseFragmentArgs(HashMap argumentsMap) {
    // Copies entries so the built instance does not share the Builder's map.
    this.arguments.putAll(argumentsMap);
  }

  @SuppressWarnings("unchecked")
  public static DisplayCaseFragmentArgs fromBundle(Bundle bundle) {
    DisplayCaseFragmentArgs __result = new DisplayCaseFragmentArgs();
    // Needed before reading the DisplayCase, so its class can be resolved when the Bundle
    // unparcels.
    bundle.setClassLoader(DisplayCaseFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("displayCaseId")) {
      int displayCaseId = bundle.getInt("displayCaseId");
      __result.arguments.put("displayCaseId", displayCaseId);
    } else {
      // Stored as the default 0 so getDisplayCaseId can unbox. An id of 0 from the Bundle and a
      // missing id look the same afterwards.
      __result.arguments.put("displayCaseId", 0);
    }
    if (bundle.containsKey("displayCase")) {
      // Checks the DisplayCase class, not the value, and throws UnsupportedOperationException when
      // it supports neither form.
      if (Parcelable.class.isAssignableFrom(DisplayCase.class) || Serializable.class.isAssignableFrom(DisplayCase.class)) {
        DisplayCase displayCase = (DisplayCase) bundle.get("displayCase");
        __result.arguments.put("displayCase", displayCase);
      } else {
        throw new UnsupportedOperationException(DisplayCase.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    } else {
      __result.arguments.put("displayCase", null);
    }
    if (bundle.containsKey("isSearch")) {
      boolean isSearch = bundle.getBoolean("isSearch");
      __result.arguments.put("isSearch", isSearch);
    } else {
      // isSearch defaults to true when the caller gave no flag.
      __result.arguments.put("isSearch", true);
    }
    if (bundle.containsKey("query")) {
      String query = bundle.getString("query");
      __result.arguments.put("query", query);
    } else {
      __result.arguments.put("query", null);
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  public DisplayCase getDisplayCase() {
    return (DisplayCase) arguments.get("displayCase");
  }

  @SuppressWarnings("unchecked")
  public int getDisplayCaseId() {
    // Unboxes the stored Integer, so the key must hold a non-null value. fromBundle always stores
    // one.
    return (int) arguments.get("displayCaseId");
  }

  @SuppressWarnings("unchecked")
  public boolean isSearch() {
    return (boolean) arguments.get("isSearch");
  }

  @SuppressWarnings("unchecked")
  public String getQuery() {
    return (String) arguments.get("query");
  }

  @SuppressWarnings("unchecked")
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("displayCaseId")) {
      int displayCaseId = (int) arguments.get("displayCaseId");
      __result.putInt("displayCaseId", displayCaseId);
    } else {
      __result.putInt("displayCaseId", 0);
    }
    if (arguments.containsKey("displayCase")) {
      DisplayCase displayCase = (DisplayCase) arguments.get("displayCase");
      // A null DisplayCase goes through putParcelable, where casting null cannot fail whichever
      // interface the class has.
      if (Parcelable.class.isAssignableFrom(DisplayCase.class) || displayCase == null) {
        __result.putParcelable("displayCase", Parcelable.class.cast(displayCase));
      } else if (Serializable.class.isAssignableFrom(DisplayCase.class)) {
        __result.putSerializable("displayCase", Serializable.class.cast(displayCase));
      } else {
        throw new UnsupportedOperationException(DisplayCase.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    } else {
      __result.putSerializable("displayCase", null);
    }
    if (arguments.containsKey("isSearch")) {
      boolean isSearch = (boolean) arguments.get("isSearch");
      __result.putBoolean("isSearch", isSearch);
    } else {
      __result.putBoolean("isSearch", true);
    }
    if (arguments.containsKey("query")) {
      String query = (String) arguments.get("query");
      __result.putString("query", query);
    } else {
      __result.putString("query", null);
    }
    return __result;
  }

  @Override
  public boolean equals(Object object) {
    if (this == object) {
      return true;
    }
    if (object != null && getClass() == object.getClass()) {
      DisplayCaseFragmentArgs that = (DisplayCaseFragmentArgs) object;
      if (arguments.containsKey("displayCaseId") != that.arguments.containsKey("displayCaseId")) {
        return false;
      }
      if (getDisplayCaseId() != that.getDisplayCaseId()) {
        return false;
      }
      if (arguments.containsKey("displayCase") != that.arguments.containsKey("displayCase")) {
        return false;
      }
      // Equal when both are null or when DisplayCase.equals says so. One null and one set are
      // unequal.
      if (getDisplayCase() != null ? !getDisplayCase().equals(that.getDisplayCase()) : that.getDisplayCase() != null) {
        return false;
      }
      if (arguments.containsKey("isSearch") != that.arguments.containsKey("isSearch")) {
        return false;
      }
      if (isSearch() != that.isSearch()) {
        return false;
      }
      if (arguments.containsKey("query") != that.arguments.containsKey("query")) {
        return false;
      }
      if (getQuery() != null ? !getQuery().equals(that.getQuery()) : that.getQuery() != null) {
        return false;
      }
      return true;
    }
    return false;
  }

  @Override
  public int hashCode() {
    int result = 1;
    result = 31 * result + (getDisplayCaseId());
    result = 31 * result + (getDisplayCase() != null ? getDisplayCase().hashCode() : 0);
    result = 31 * result + (isSearch() ? 1 : 0);
    // With fromBundle defaults the hash is 31*1+0=31, 31*31+0=961, 31*961+1=29792,
    // 31*29792+0=923552.
    result = 31 * result + (getQuery() != null ? getQuery().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "DisplayCaseFragmentArgs{"
        + "displayCaseId=" + getDisplayCaseId()
        + ", displayCase=" + getDisplayCase()
        + ", isSearch=" + isSearch()
        + ", query=" + getQuery()
        + "}";
  }

  @SuppressWarnings("unchecked")
  public static class Builder {
    private final HashMap arguments = new HashMap();

    public Builder() {
    }

    public DisplayCaseFragmentArgs build() {
      DisplayCaseFragmentArgs result = new DisplayCaseFragmentArgs(arguments);
      return result;
    }

    /**
     * Each setter overwrites any earlier value for its key and returns this, so calls chain. Keys
     * never set stay absent from the built map.
     */
    public Builder setDisplayCase(DisplayCase displayCase) {
      this.arguments.put("displayCase", displayCase);
      return this;
    }

    public Builder setDisplayCaseId(int displayCaseId) {
      this.arguments.put("displayCaseId", displayCaseId);
      return this;
    }

    public Builder setSearch(boolean isSearch) {
      this.arguments.put("isSearch", isSearch);
      return this;
    }

    public Builder setQuery(String query) {
      this.arguments.put("query", query);
      return this;
    }
  }
}
