/*
 * Carries the two navigation arguments of the community create screen, a mode and an optional
 * Group, in a raw HashMap under the keys "mode" and "community". Instances come either from
 * fromBundle, which reads an incoming Bundle and always fills both keys, or from the Builder,
 * which can only set mode. toBundle writes the map back to a Bundle for navigation. The getters
 * cast map values back, and equals, hashCode and toString all go through those getters, so they
 * agree with each other.
 */
package app.community;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.navigation.NavArgs;

import java.io.Serializable;
import java.util.HashMap;

import social.tsu.android.network.model.Group;
import social.tsu.android.ui.community.CreateCommunityMode;

public class CommunityCreateFragmentArgs implements NavArgs {
  /**
   * Holds at most the keys "mode" and "community"; a key can be present with a null value, and
   * equals treats that differently from an absent key.
   */
  private final HashMap arguments = new HashMap();

  private CommunityCreateFragmentArgs() {
  }

  /**
   * Used only by Builder.build; putAll copies the entries, so later setMode calls on the builder
   * do not change this instance.
   */
  private CommunityCreateFragmentArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @SuppressWarnings("unchecked")
  public static CommunityCreateFragmentArgs fromBundle(Bundle bundle) {
    CommunityCreateFragmentArgs __result = new CommunityCreateFragmentArgs();
    // Sets the class loader so Parcelable or Serializable values of the app's own classes can be
    // unmarshalled when read below.
    bundle.setClassLoader(CommunityCreateFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("mode")) {
      // This test looks only at the class, never at the value, so it passes or fails the same way
      // for every bundle holding "mode".
      if (Parcelable.class.isAssignableFrom(CreateCommunityMode.class) || Serializable.class.isAssignableFrom(CreateCommunityMode.class)) {
        CreateCommunityMode mode = (CreateCommunityMode) bundle.get("mode");
        // A present but null mode is rejected, while an absent one falls back to CREATE below.
        if (mode == null) {
          throw new IllegalArgumentException("Argument \"mode\" is marked as non-null but was passed a null value.");
        }
        __result.arguments.put("mode", mode);
      } else {
        throw new UnsupportedOperationException(CreateCommunityMode.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    } else {
      __result.arguments.put("mode", CreateCommunityMode.CREATE);
    }
    if (bundle.containsKey("community")) {
      if (Parcelable.class.isAssignableFrom(Group.class) || Serializable.class.isAssignableFrom(Group.class)) {
        // No null check here because community is nullable; a null stored under the key is kept as
        // null.
        Group community = (Group) bundle.get("community");
        __result.arguments.put("community", community);
      } else {
        throw new UnsupportedOperationException(Group.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    } else {
      // After fromBundle both keys always exist, so such an instance is not equal to a
      // Builder-built one that never holds community, even when both report a null community.
      __result.arguments.put("community", null);
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  public Group getCommunity() {
    return (Group) arguments.get("community");
  }

  @SuppressWarnings("unchecked")
  public CreateCommunityMode getMode() {
    return (CreateCommunityMode) arguments.get("mode");
  }

  @SuppressWarnings("unchecked")
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("mode")) {
      CreateCommunityMode mode = (CreateCommunityMode) arguments.get("mode");
      // Null also takes the putParcelable path and is stored as null; mode is never null through
      // fromBundle or setMode, so the choice usually rests on the type.
      if (Parcelable.class.isAssignableFrom(CreateCommunityMode.class) || mode == null) {
        __result.putParcelable("mode", Parcelable.class.cast(mode));
      } else if (Serializable.class.isAssignableFrom(CreateCommunityMode.class)) {
        __result.putSerializable("mode", Serializable.class.cast(mode));
      } else {
        throw new UnsupportedOperationException(CreateCommunityMode.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    } else {
      // Reached only for a Builder instance without setMode: the bundle still carries CREATE,
      // although getMode on that instance returns null.
      __result.putSerializable("mode", CreateCommunityMode.CREATE);
    }
    if (arguments.containsKey("community")) {
      Group community = (Group) arguments.get("community");
      if (Parcelable.class.isAssignableFrom(Group.class) || community == null) {
        __result.putParcelable("community", Parcelable.class.cast(community));
      } else if (Serializable.class.isAssignableFrom(Group.class)) {
        __result.putSerializable("community", Serializable.class.cast(community));
      } else {
        throw new UnsupportedOperationException(Group.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    } else {
      // Builder instances never hold community, so their bundles carry an explicit null under that
      // key, which fromBundle reads back as null.
      __result.putSerializable("community", null);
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
    CommunityCreateFragmentArgs that = (CommunityCreateFragmentArgs) object;
    // Key presence is compared before values, so an absent key and a key holding null do not
    // match.
    if (arguments.containsKey("mode") != that.arguments.containsKey("mode")) {
      return false;
    }
    if (getMode() != null ? !getMode().equals(that.getMode()) : that.getMode() != null) {
      return false;
    }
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
    // With both values null this gives 31 * (31 * 1 + 0) + 0 = 961; int overflow wraps silently.
    result = 31 * result + (getMode() != null ? getMode().hashCode() : 0);
    result = 31 * result + (getCommunity() != null ? getCommunity().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "CommunityCreateFragmentArgs{"
        + "mode=" + getMode()
        + ", community=" + getCommunity()
        + "}";
  }

  public static class Builder {
    private final HashMap arguments = new HashMap();

    public Builder() {
    }

    /**
     * Each call returns a new instance whose map holds only what setMode put, so community is
     * absent.
     */
    public CommunityCreateFragmentArgs build() {
      CommunityCreateFragmentArgs result = new CommunityCreateFragmentArgs(arguments);
      return result;
    }

    @SuppressWarnings("unchecked")
    public Builder setMode(CreateCommunityMode mode) {
      // Null is rejected here just as fromBundle rejects a null mode.
      if (mode == null) {
        throw new IllegalArgumentException("Argument \"mode\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("mode", mode);
      return this;
    }
  }
}
