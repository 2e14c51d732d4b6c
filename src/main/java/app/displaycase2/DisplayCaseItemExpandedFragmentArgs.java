/*
 * Wraps the six navigation arguments of the expanded display case item screen in a raw HashMap
 * keyed by their Bundle names. They are a DisplayCaseItem, a DisplayCase and the flags isSelected,
 * isSearch, isShopLimitReached and isReview. fromBundle reads each key and, when it is absent,
 * stores null for the two objects and false for each flag, leaving every key present. toBundle
 * writes them back with the same defaults, choosing putParcelable or putSerializable for the
 * object values. The Builder collects only what is set, and build copies its map. Equality
 * compares key presence and then value for each argument in turn, and hashCode folds the same
 * values in the same order.
 */
package app.displaycase2;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.navigation.NavArgs;

import java.io.Serializable;
import java.util.HashMap;

import social.tsu.android.network.model.DisplayCase;
import social.tsu.android.network.model.DisplayCaseItem;

public class DisplayCaseItemExpandedFragmentArgs implements NavArgs {
  /**
   * Flag values are boxed Booleans. The boolean getters unbox them, so they need the key to hold a
   * value.
   */
  private final HashMap arguments = new HashMap();

  private DisplayCaseItemExpandedFragmentArgs() {
  }

  private DisplayCaseItemExpandedFragmentArgs(HashMap argumentsMap) {
    // Takes a copy, so setting more values on the Builder after build leaves this instance
    // unchanged.
    this.arguments.putAll(argumentsMap);
  }

  @SuppressWarnings("unchecked")
  public static DisplayCaseItemExpandedFragmentArgs fromBundle(Bundle bundle) {
    DisplayCaseItemExpandedFragmentArgs __result = new DisplayCaseItemExpandedFragmentArgs();
    // Lets the Bundle find the app's Parcelable classes when the two object arguments are read.
    bundle.setClassLoader(DisplayCaseItemExpandedFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("displayCaseItem")) {
      // The test is on DisplayCaseItem's class. If it fails, a present key throws
      // UnsupportedOperationException rather than being skipped.
      if (Parcelable.class.isAssignableFrom(DisplayCaseItem.class) || Serializable.class.isAssignableFrom(DisplayCaseItem.class)) {
        DisplayCaseItem displayCaseItem = (DisplayCaseItem) bundle.get("displayCaseItem");
        __result.arguments.put("displayCaseItem", displayCaseItem);
      } else {
        throw new UnsupportedOperationException(DisplayCaseItem.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    } else {
      __result.arguments.put("displayCaseItem", null);
    }
    if (bundle.containsKey("isSelected")) {
      boolean isSelected = bundle.getBoolean("isSelected");
      __result.arguments.put("isSelected", isSelected);
    } else {
      // Each absent flag is stored as false, the same default toBundle writes, so a Bundle round
      // trip keeps every flag's value.
      __result.arguments.put("isSelected", false);
    }
    if (bundle.containsKey("isSearch")) {
      boolean isSearch = bundle.getBoolean("isSearch");
      __result.arguments.put("isSearch", isSearch);
    } else {
      __result.arguments.put("isSearch", false);
    }
    if (bundle.containsKey("displayCase")) {
      // Same class-level check as for the item. DisplayCase is read with Bundle.get and cast.
      if (Parcelable.class.isAssignableFrom(DisplayCase.class) || Serializable.class.isAssignableFrom(DisplayCase.class)) {
        DisplayCase displayCase = (DisplayCase) bundle.get("displayCase");
        __result.arguments.put("displayCase", displayCase);
      } else {
        throw new UnsupportedOperationException(DisplayCase.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    } else {
      __result.arguments.put("displayCase", null);
    }
    if (bundle.containsKey("isShopLimitReached")) {
      boolean isShopLimitReached = bundle.getBoolean("isShopLimitReached");
      __result.arguments.put("isShopLimitReached", isShopLimitReached);
    } else {
      __result.arguments.put("isShopLimitReached", false);
    }
    if (bundle.containsKey("isReview")) {
      boolean isReview = bundle.getBoolean("isReview");
      __result.arguments.put("isReview", isReview);
    } else {
      __result.arguments.put("isReview", false);
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  public DisplayCase getDisplayCase() {
    return (DisplayCase) arguments.get("displayCase");
  }

  @SuppressWarnings("unchecked")
  public DisplayCaseItem getDisplayCaseItem() {
    return (DisplayCaseItem) arguments.get("displayCaseItem");
  }

  @SuppressWarnings("unchecked")
  public boolean isReview() {
    // Like the other flag getters, unboxes the stored value. An instance from fromBundle always
    // has it.
    return (boolean) arguments.get("isReview");
  }

  @SuppressWarnings("unchecked")
  public boolean isSearch() {
    return (boolean) arguments.get("isSearch");
  }

  @SuppressWarnings("unchecked")
  public boolean isSelected() {
    return (boolean) arguments.get("isSelected");
  }

  @Override
  public boolean equals(Object object) {
    if (this == object) {
      return true;
    }
    if (object != null && getClass() == object.getClass()) {
      DisplayCaseItemExpandedFragmentArgs that = (DisplayCaseItemExpandedFragmentArgs) object;
      if (arguments.containsKey("displayCaseItem") != that.arguments.containsKey("displayCaseItem")) {
        return false;
      }
      // Both null counts as equal. Otherwise DisplayCaseItem.equals decides.
      if (getDisplayCaseItem() != null ? !getDisplayCaseItem().equals(that.getDisplayCaseItem()) : that.getDisplayCaseItem() != null) {
        return false;
      }
      if (arguments.containsKey("isSelected") != that.arguments.containsKey("isSelected")) {
        return false;
      }
      if (isSelected() != that.isSelected()) {
        return false;
      }
      if (arguments.containsKey("isSearch") != that.arguments.containsKey("isSearch")) {
        return false;
      }
      if (isSearch() != that.isSearch()) {
        return false;
      }
      if (arguments.containsKey("displayCase") != that.arguments.containsKey("displayCase")) {
        return false;
      }
      if (getDisplayCase() != null ? !getDisplayCase().equals(that.getDisplayCase()) : that.getDisplayCase() != null) {
        return false;
      }
      if (arguments.containsKey("isShopLimitReached") != that.arguments.containsKey("isShopLimitReached")) {
        return false;
      }
      // Each flag is compared only after both sides agree on whether the key is stored at all.
      if (isShopLimitReached() != that.isShopLimitReached()) {
        return false;
      }
      if (arguments.containsKey("isReview") != that.arguments.containsKey("isReview")) {
        return false;
      }
      if (isReview() != that.isReview()) {
        return false;
      }
      return true;
    }
    return false;
  }

  @SuppressWarnings("unchecked")
  public boolean isShopLimitReached() {
    return (boolean) arguments.get("isShopLimitReached");
  }

  @SuppressWarnings("unchecked")
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("displayCaseItem")) {
      DisplayCaseItem displayCaseItem = (DisplayCaseItem) arguments.get("displayCaseItem");
      // Null takes the putParcelable path for either interface, since casting null never throws.
      // Non-null values use whichever interface DisplayCaseItem implements, checking Parcelable
      // first.
      if (Parcelable.class.isAssignableFrom(DisplayCaseItem.class) || displayCaseItem == null) {
        __result.putParcelable("displayCaseItem", Parcelable.class.cast(displayCaseItem));
      } else if (Serializable.class.isAssignableFrom(DisplayCaseItem.class)) {
        __result.putSerializable("displayCaseItem", Serializable.class.cast(displayCaseItem));
      } else {
        throw new UnsupportedOperationException(DisplayCaseItem.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    } else {
      // Reached only when the map has no such key, as with a Builder that never set the item. The
      // key is still written, holding null.
      __result.putSerializable("displayCaseItem", null);
    }
    if (arguments.containsKey("isSelected")) {
      boolean isSelected = (boolean) arguments.get("isSelected");
      __result.putBoolean("isSelected", isSelected);
    } else {
      __result.putBoolean("isSelected", false);
    }
    if (arguments.containsKey("isSearch")) {
      boolean isSearch = (boolean) arguments.get("isSearch");
      __result.putBoolean("isSearch", isSearch);
    } else {
      __result.putBoolean("isSearch", false);
    }
    if (arguments.containsKey("displayCase")) {
      DisplayCase displayCase = (DisplayCase) arguments.get("displayCase");
      // Same branch order as for the item: Parcelable or null first, then Serializable, else an
      // exception.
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
    if (arguments.containsKey("isShopLimitReached")) {
      boolean isShopLimitReached = (boolean) arguments.get("isShopLimitReached");
      __result.putBoolean("isShopLimitReached", isShopLimitReached);
    } else {
      // Missing flags are written as false, so the receiving side reads the same defaults
      // fromBundle would store.
      __result.putBoolean("isShopLimitReached", false);
    }
    if (arguments.containsKey("isReview")) {
      boolean isReview = (boolean) arguments.get("isReview");
      __result.putBoolean("isReview", isReview);
    } else {
      __result.putBoolean("isReview", false);
    }
    return __result;
  }

  @Override
  public int hashCode() {
    int result = 1;
    result = 31 * result + (getDisplayCaseItem() != null ? getDisplayCaseItem().hashCode() : 0);
    result = 31 * result + (isSelected() ? 1 : 0);
    result = 31 * result + (isSearch() ? 1 : 0);
    result = 31 * result + (getDisplayCase() != null ? getDisplayCase().hashCode() : 0);
    result = 31 * result + (isShopLimitReached() ? 1 : 0);
    result = 31 * result + (isReview() ? 1 : 0);
    // With every default (both objects null, every flag false), the steps give 31, 961, 29791,
    // 923521, 28629151 and finally 887503681.
    return result;
  }

  @Override
  public String toString() {
    // Prints the flags through the unboxing getters, so it needs the same keys present as they do.
    return "DisplayCaseItemExpandedFragmentArgs{"
        + "displayCaseItem=" + getDisplayCaseItem()
        + ", isSelected=" + isSelected()
        + ", isSearch=" + isSearch()
        + ", displayCase=" + getDisplayCase()
        + ", isShopLimitReached=" + isShopLimitReached()
        + ", isReview=" + isReview()
        + "}";
  }

  @SuppressWarnings("unchecked")
  public static class Builder {
    private final HashMap arguments = new HashMap();

    public Builder() {
    }

    public DisplayCaseItemExpandedFragmentArgs build() {
      DisplayCaseItemExpandedFragmentArgs result = new DisplayCaseItemExpandedFragmentArgs(arguments);
      return result;
    }

    public Builder setDisplayCase(DisplayCase displayCase) {
      this.arguments.put("displayCase", displayCase);
      return this;
    }

    public Builder setDisplayCaseItem(DisplayCaseItem displayCaseItem) {
      this.arguments.put("displayCaseItem", displayCaseItem);
      return this;
    }

    public Builder setReview(boolean isReview) {
      this.arguments.put("isReview", isReview);
      return this;
    }

    public Builder setSearch(boolean isSearch) {
      this.arguments.put("isSearch", isSearch);
      return this;
    }

    public Builder setSelected(boolean isSelected) {
      this.arguments.put("isSelected", isSelected);
      return this;
    }

    /**
     * Each setter replaces any earlier value for its key and returns the same Builder, so calls
     * can chain. Unset keys stay absent from the built map.
     */
    public Builder setShopLimitReached(boolean isShopLimitReached) {
      this.arguments.put("isShopLimitReached", isShopLimitReached);
      return this;
    }
  }
}
