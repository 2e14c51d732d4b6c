/*
 * Reads the type, value and progress navigation arguments out of a Bundle into a private map and
 * exposes them through typed getters. The constructor is private, so fromBundle is the only way to
 * build an instance. It stores a default for every key the Bundle lacks, so each getter always
 * finds its key. equals, hashCode and toString all read through the same getters, and two
 * instances are equal when all three values match.
 */
package userprofile;

import android.os.Bundle;

import androidx.navigation.NavArgs;

import java.util.HashMap;

public class BadgeDetailFragmentArgs implements NavArgs {
  /**
   * Keyed by argument name. It is a raw HashMap, so the getters cast values on the way out.
   */
  private final HashMap argValues = new HashMap();

  private BadgeDetailFragmentArgs() {
  }

  @SuppressWarnings("unchecked")
  public static BadgeDetailFragmentArgs fromBundle(Bundle bundle) {
    BadgeDetailFragmentArgs result = new BadgeDetailFragmentArgs();
    // Sets the class loader the Bundle uses to unpack its contents before any value is read.
    bundle.setClassLoader(BadgeDetailFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("type")) {
      String type;
      type = bundle.getString("type");
      // A key that is present but holds null is rejected, instead of falling back to the
      // empty-string default used when the key is absent.
      if (type == null) {
        throw new IllegalArgumentException("Argument \"type\" is marked as non-null but was passed a null value.");
      }
      result.argValues.put("type", type
      );
    } else {
      result.argValues.put("type", "");
    }
    if (bundle.containsKey("value")) {
      boolean value;
      value = bundle.getBoolean("value");
      result.argValues.put("value", value
      );
    } else {
      // Missing booleans default to false, so an empty Bundle gives type "", value false and
      // progress false.
      result.argValues.put("value", false);
    }
    if (bundle.containsKey("progress")) {
      boolean progress;
      progress = bundle.getBoolean("progress");
      result.argValues.put("progress", progress
      );
    } else {
      result.argValues.put("progress", false);
    }
    return result;
  }

  @SuppressWarnings("unchecked")
  public boolean getProgress() {
    // This unboxing cast would fail on null, but fromBundle always stores a boxed boolean under
    // this key.
    return (boolean) argValues.get("progress");
  }

  @SuppressWarnings("unchecked")
  public String getType() {
    return (String) argValues.get("type");
  }

  @SuppressWarnings("unchecked")
  public boolean getValue() {
    return (boolean) argValues.get("value");
  }

  @Override
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    BadgeDetailFragmentArgs that = (BadgeDetailFragmentArgs) object;
    if (argValues.containsKey("type") != that.argValues.containsKey("type")) {
      return false;
    }
    if (getType() != null ? !getType().equals(that.getType()) : that.getType() != null) {
      return false;
    }
    if (argValues.containsKey("value") != that.argValues.containsKey("value")) {
      return false;
    }
    if (getValue() != that.getValue()) {
      return false;
    }
    if (argValues.containsKey("progress") != that.argValues.containsKey("progress")) {
      return false;
    }
    if (getProgress() != that.getProgress()) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    result = 31 * result + (getType() != null ? getType().hashCode() : 0);
    result = 31 * result + (getValue() ? 1 : 0);
    result = 31 * result + (getProgress() ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    return "BadgeDetailFragmentArgs{"
        + "type=" + getType()
        + ", value=" + getValue()
        + ", progress=" + getProgress()
        + "}";
  }
}
