/*
 * Carries the two navigation arguments of the add-custom-description screen, a DisplayCaseItem and
 * a custom text string, in a raw HashMap keyed by the same strings used in the Bundle. fromBundle
 * reads a Bundle into a new instance and stores null for any key that is absent. toBundle writes
 * the map back out. The Builder fills its own map, and build copies it into a new instance.
 * equals, hashCode and toString read values only through the getters, so a key stored with null
 * and a missing key give the same hash.
 */
package app.displaycase2;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.navigation.NavArgs;

import java.io.Serializable;
import java.util.HashMap;

import social.tsu.android.network.model.DisplayCaseItem;

public class AddCustomDescriptionFragmentArgs implements NavArgs {
  /**
   * Keys are "displayCaseItem" and "custom_text". Values are stored untyped and cast back by each
   * getter.
   */
  private final HashMap arguments = new HashMap();

  private AddCustomDescriptionFragmentArgs() {
  }

  private AddCustomDescriptionFragmentArgs(HashMap argumentsMap) {
    // Copies the builder's entries, so later setter calls on the same Builder do not change an
    // instance already built.
    this.arguments.putAll(argumentsMap);
  }

  @SuppressWarnings("unchecked")
  public static AddCustomDescriptionFragmentArgs fromBundle(Bundle bundle) {
    AddCustomDescriptionFragmentArgs __result = new AddCustomDescriptionFragmentArgs();
    // Sets the class loader before any get, so Parcelable values of app classes can be
    // unmarshalled from the Bundle.
    bundle.setClassLoader(AddCustomDescriptionFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("displayCaseItem")) {
      // The type test is on the class, not the value. If DisplayCaseItem were neither Parcelable
      // nor Serializable, any Bundle holding the key would throw here, even with a null value.
      if (Parcelable.class.isAssignableFrom(DisplayCaseItem.class) || Serializable.class.isAssignableFrom(DisplayCaseItem.class)) {
        DisplayCaseItem displayCaseItem = (DisplayCaseItem) bundle.get("displayCaseItem");
        __result.arguments.put("displayCaseItem", displayCaseItem);
      } else {
        throw new UnsupportedOperationException(DisplayCaseItem.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    } else {
      // A missing key is stored as null rather than left out, so the containsKey checks in equals
      // and toBundle see the key as present.
      __result.arguments.put("displayCaseItem", null);
    }
    if (bundle.containsKey("custom_text")) {
      String customText = bundle.getString("custom_text");
      __result.arguments.put("custom_text", customText);
    } else {
      __result.arguments.put("custom_text", null);
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  public String getCustomText() {
    return (String) arguments.get("custom_text");
  }

  @SuppressWarnings("unchecked")
  public DisplayCaseItem getDisplayCaseItem() {
    return (DisplayCaseItem) arguments.get("displayCaseItem");
  }

  @SuppressWarnings("unchecked")
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("displayCaseItem")) {
      DisplayCaseItem displayCaseItem = (DisplayCaseItem) arguments.get("displayCaseItem");
      // A null value takes the Parcelable branch even when the class is only Serializable, because
      // casting null cannot fail.
      if (Parcelable.class.isAssignableFrom(DisplayCaseItem.class) || displayCaseItem == null) {
        __result.putParcelable("displayCaseItem", Parcelable.class.cast(displayCaseItem));
      } else if (Serializable.class.isAssignableFrom(DisplayCaseItem.class)) {
        __result.putSerializable("displayCaseItem", Serializable.class.cast(displayCaseItem));
      } else {
        throw new UnsupportedOperationException(DisplayCaseItem.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    } else {
      // Reached when the map lacks the key, as for a Builder on which setDisplayCaseItem was never
      // called. The Bundle still gets the key, holding null.
      __result.putSerializable("displayCaseItem", null);
    }
    if (arguments.containsKey("custom_text")) {
      String customText = (String) arguments.get("custom_text");
      __result.putString("custom_text", customText);
    } else {
      __result.putString("custom_text", null);
    }
    return __result;
  }

  @Override
  public boolean equals(Object object) {
    if (this == object) {
      return true;
    }
    if (object != null && getClass() == object.getClass()) {
      AddCustomDescriptionFragmentArgs that = (AddCustomDescriptionFragmentArgs) object;
      if (arguments.containsKey("displayCaseItem") != that.arguments.containsKey("displayCaseItem")) {
        return false;
      }
      // Two null items are equal, and one null with one set are not. Otherwise
      // DisplayCaseItem.equals decides.
      if (getDisplayCaseItem() != null ? !getDisplayCaseItem().equals(that.getDisplayCaseItem()) : that.getDisplayCaseItem() != null) {
        return false;
      }
      if (arguments.containsKey("custom_text") != that.arguments.containsKey("custom_text")) {
        return false;
      }
      if (getCustomText() != null ? !getCustomText().equals(that.getCustomText()) : that.getCustomText() != null) {
        return false;
      }
      return true;
    }
    return false;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // With both values null the hash is 31*(31*1+0)+0 = 961.
    result = 31 * result + (getDisplayCaseItem() != null ? getDisplayCaseItem().hashCode() : 0);
    result = 31 * result + (getCustomText() != null ? getCustomText().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "AddCustomDescriptionFragmentArgs{"
        + "displayCaseItem=" + getDisplayCaseItem()
        + ", customText=" + getCustomText()
        + "}";
  }

  @SuppressWarnings("unchecked")
  public static class Builder {
    private final HashMap arguments = new HashMap();

    public Builder() {
    }

    public AddCustomDescriptionFragmentArgs build() {
      AddCustomDescriptionFragmentArgs result = new AddCustomDescriptionFragmentArgs(arguments);
      return result;
    }

    public Builder setCustomText(String customText) {
      this.arguments.put("custom_text", customText);
      return this;
    }

    public Builder setDisplayCaseItem(DisplayCaseItem displayCaseItem) {
      this.arguments.put("displayCaseItem", displayCaseItem);
      return this;
    }
  }
}
