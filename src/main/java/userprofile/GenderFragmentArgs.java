/*
 * Wraps a single string navigation argument, value, which fromBundle reads from a Bundle. The
 * constructor is private, so fromBundle is the only way to create an instance. The value is kept
 * in a private map and read back by getValue, and equals, hashCode and toString all go through
 * that getter.
 */
package userprofile;

import android.os.Bundle;

import androidx.navigation.NavArgs;

import java.util.HashMap;

public class GenderFragmentArgs implements NavArgs {
  private final HashMap argValue = new HashMap();

  private GenderFragmentArgs() {
  }

  @SuppressWarnings("unchecked")
  public static GenderFragmentArgs fromBundle(Bundle bundle) {
    GenderFragmentArgs result = new GenderFragmentArgs();
    // Sets the Bundle's class loader before any value is read from it.
    bundle.setClassLoader(GenderFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("value")) {
      String value;
      value = bundle.getString("value");
      // A present key holding null is an error; only an absent key gets the empty-string default.
      if (value == null) {
        throw new IllegalArgumentException("Argument \"value\" is marked as non-null but was passed a null value.");
      }
      result.argValue.put("value", value
      );
    } else {
      result.argValue.put("value", "");
    }
    return result;
  }

  @SuppressWarnings("unchecked")
  public String getValue() {
    return (String) argValue.get("value");
  }

  @Override
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    GenderFragmentArgs that = (GenderFragmentArgs) object;
    if (argValue.containsKey("value") != that.argValue.containsKey("value")) {
      return false;
    }
    // fromBundle never stores null, so the null branch only guards the comparison.
    if (getValue() != null ? !getValue().equals(that.getValue()) : that.getValue() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    result = 31 * result + (getValue() != null ? getValue().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "GenderFragmentArgs{"
        + "value=" + getValue()
        + "}";
  }
}
