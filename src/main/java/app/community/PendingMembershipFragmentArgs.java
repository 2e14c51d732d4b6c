/*
 * Carries one required navigation argument, the Group stored under "community", for the pending
 * membership screen. fromBundle and the Builder constructor both refuse a missing or null
 * community, so every instance from either path holds a non-null Group. toBundle writes it back as
 * a Parcelable if Group implements Parcelable, and otherwise as a Serializable. equals, hashCode
 * and toString all read the value through getCommunity.
 */
package app.community;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.navigation.NavArgs;

import java.io.Serializable;
import java.util.HashMap;

import social.tsu.android.network.model.Group;

public class PendingMembershipFragmentArgs implements NavArgs {
  private final HashMap arguments = new HashMap();

  private PendingMembershipFragmentArgs() {
  }

  /**
   * Used only by Builder.build; putAll copies the entries, so the instance does not share the
   * builder's map.
   */
  private PendingMembershipFragmentArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @SuppressWarnings("unchecked")
  public static PendingMembershipFragmentArgs fromBundle(Bundle bundle) {
    PendingMembershipFragmentArgs __result = new PendingMembershipFragmentArgs();
    // Sets the class loader so a Group written as Parcelable or Serializable can be unmarshalled
    // with the app's classes.
    bundle.setClassLoader(PendingMembershipFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("community")) {
      // This test depends only on the Group class, so it passes or fails the same way for every
      // bundle holding the key.
      if (Parcelable.class.isAssignableFrom(Group.class) || Serializable.class.isAssignableFrom(Group.class)) {
        Group community = (Group) bundle.get("community");
        if (community == null) {
          throw new IllegalArgumentException("Argument \"community\" is marked as non-null but was passed a null value.");
        }
        __result.arguments.put("community", community);
      } else {
        throw new UnsupportedOperationException(Group.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    } else {
      // There is no default value, so a bundle without the key fails here instead of yielding an
      // empty instance.
      throw new IllegalArgumentException("Required argument \"community\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  public Group getCommunity() {
    return (Group) arguments.get("community");
  }

  @SuppressWarnings("unchecked")
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    // Always true for instances from fromBundle or the Builder, so the bundle always receives the
    // key.
    if (arguments.containsKey("community")) {
      Group community = (Group) arguments.get("community");
      // Because community is never null here, the branch taken depends only on whether Group
      // implements Parcelable.
      if (Parcelable.class.isAssignableFrom(Group.class) || community == null) {
        __result.putParcelable("community", Parcelable.class.cast(community));
      } else if (Serializable.class.isAssignableFrom(Group.class)) {
        __result.putSerializable("community", Serializable.class.cast(community));
      } else {
        throw new UnsupportedOperationException(Group.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    return __result;
  }

  @Override
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    PendingMembershipFragmentArgs that = (PendingMembershipFragmentArgs) object;
    if (arguments.containsKey("community") != that.arguments.containsKey("community")) {
      return false;
    }
    if (getCommunity() != null ? !getCommunity().equals(that.getCommunity()) : that.getCommunity() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // With a non-null community this equals 31 + community.hashCode(), and int overflow wraps.
    result = 31 * result + (getCommunity() != null ? getCommunity().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "PendingMembershipFragmentArgs{"
        + "community=" + getCommunity()
        + "}";
  }

  public static class Builder {
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    public Builder(Group community) {
      if (community == null) {
        throw new IllegalArgumentException("Argument \"community\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("community", community);
    }

    public PendingMembershipFragmentArgs build() {
      PendingMembershipFragmentArgs result = new PendingMembershipFragmentArgs(arguments);
      return result;
    }
  }
}
