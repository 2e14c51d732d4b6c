/*
 * Holds the Navigation arguments for the contacts screen in a map keyed by argument name: a
 * required mode and an int communityId that defaults to -1. Instances come from fromBundle, which
 * reads and checks a Bundle, or from Builder, which takes the mode up front. toBundle writes the
 * same keys back. equals looks at which keys are present as well as at their values.
 */
package social.tsu.android.ui.messaging.tsu_contacts;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import java.io.Serializable;
import java.util.HashMap;

public class TsuContactsFragmentArgs implements NavArgs {
  /**
   * Raw map from argument name to boxed value. Which keys are present matters to equals, not only
   * what the values are.
   */
  private final HashMap arguments = new HashMap();

  private TsuContactsFragmentArgs() {
  }

  @SuppressWarnings("unchecked")
  private TsuContactsFragmentArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static TsuContactsFragmentArgs fromBundle(@NonNull Bundle bundle) {
    TsuContactsFragmentArgs __result = new TsuContactsFragmentArgs();
    // Sets this class's loader on the bundle so the stored mode object can be rebuilt when it is
    // read.
    bundle.setClassLoader(TsuContactsFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("mode")) {
      // Runtime check that the mode type can be stored in a Bundle at all; enums pass because they
      // are Serializable.
      if (!Parcelable.class.isAssignableFrom(TsuContactsFragment.ContactsMode.class) && !Serializable.class.isAssignableFrom(TsuContactsFragment.ContactsMode.class)) {
        throw new UnsupportedOperationException(TsuContactsFragment.ContactsMode.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
      TsuContactsFragment.ContactsMode mode = (TsuContactsFragment.ContactsMode) bundle.get("mode");
      if (mode == null) {
        throw new IllegalArgumentException("Argument \"mode\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("mode", mode);
    } else {
      // A missing mode key is rejected here; unlike communityId, mode has no fallback value.
      throw new IllegalArgumentException("Required argument \"mode\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("communityId")) {
      int communityId;
      communityId = bundle.getInt("communityId");
      __result.arguments.put("communityId", communityId);
    } else {
      // An absent communityId is stored as -1, so every fromBundle result holds both keys.
      __result.arguments.put("communityId", -1);
    }
    return __result;
  }

  public int getCommunityId() {
    // fromBundle always sets the key; a Builder without setCommunityId does not, so the
    // default -1 is returned when it is absent.
    if (!arguments.containsKey("communityId")) {
      return -1;
    }
    return (int) arguments.get("communityId");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public TsuContactsFragment.ContactsMode getMode() {
    return (TsuContactsFragment.ContactsMode) arguments.get("mode");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("mode")) {
      TsuContactsFragment.ContactsMode mode = (TsuContactsFragment.ContactsMode) arguments.get("mode");
      // The Parcelable branch is also taken for a null mode, since putParcelable accepts null.
      // Otherwise the value is stored as a Serializable.
      if (Parcelable.class.isAssignableFrom(TsuContactsFragment.ContactsMode.class) || mode == null) {
        __result.putParcelable("mode", Parcelable.class.cast(mode));
      } else {
        if (!Serializable.class.isAssignableFrom(TsuContactsFragment.ContactsMode.class)) {
          throw new UnsupportedOperationException(TsuContactsFragment.ContactsMode.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
        __result.putSerializable("mode", Serializable.class.cast(mode));
      }
    }
    if (arguments.containsKey("communityId")) {
      int communityId = (int) arguments.get("communityId");
      __result.putInt("communityId", communityId);
    } else {
      // A Builder that never called setCommunityId still yields communityId -1 in the bundle,
      // matching the fromBundle default.
      __result.putInt("communityId", -1);
    }
    return __result;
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
    TsuContactsFragmentArgs that = (TsuContactsFragmentArgs) object;
    // Key presence is compared before values. For example, a Builder instance without communityId
    // and a fromBundle instance holding -1 both report -1, yet they are not equal.
    if (arguments.containsKey("mode") != that.arguments.containsKey("mode")) {
      return false;
    }
    if (getMode() != null ? !getMode().equals(that.getMode()) : that.getMode() != null) {
      return false;
    }
    if (arguments.containsKey("communityId") != that.arguments.containsKey("communityId")) {
      return false;
    }
    if (getCommunityId() != that.getCommunityId()) {
      return false;
    }
    return true;
  }

  @SuppressWarnings("unchecked")
  @Override
  public int hashCode() {
    int result = 1;
    // Uses only the getter values, so instances that differ just in which keys are present get the
    // same hash.
    result = 31 * result + (getMode() != null ? getMode().hashCode() : 0);
    result = 31 * result + getCommunityId();
    return result;
  }

  @SuppressWarnings("unchecked")
  @Override
  public String toString() {
    return "TsuContactsFragmentArgs{"
        + "mode=" + getMode()
        + ", communityId=" + getCommunityId()
        + "}";
  }

  /**
   * Builds an instance with mode required at construction and communityId optional.
   */
  public static class Builder {
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    public Builder(@NonNull TsuContactsFragment.ContactsMode mode) {
      // Enforces the @NonNull contract at run time, because the annotation alone does not stop a
      // null.
      if (mode == null) {
        throw new IllegalArgumentException("Argument \"mode\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("mode", mode);
    }

    @NonNull
    public TsuContactsFragmentArgs build() {
      TsuContactsFragmentArgs result = new TsuContactsFragmentArgs(arguments);
      return result;
    }

    @NonNull
    public Builder setCommunityId(int communityId) {
      this.arguments.put("communityId", communityId);
      return this;
    }
  }
}
