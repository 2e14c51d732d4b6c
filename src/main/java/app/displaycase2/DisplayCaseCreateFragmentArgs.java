/*
 * Carries one optional navigation argument, the DisplayCase to edit, between a Bundle and typed
 * access. fromBundle reads the "displayCaseToEdit" key into a private map, getDisplayCaseToEdit
 * reads it back, and toBundle writes it out as a Parcelable or Serializable depending on what
 * DisplayCase implements. Builder fills its own map, and build copies those entries into a new
 * instance, so later setter calls on the Builder do not change an instance already built. equals,
 * hashCode and toString all work from that single key.
 */
package app.displaycase2;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.navigation.NavArgs;

import java.io.Serializable;
import java.util.HashMap;

import social.tsu.android.network.model.DisplayCase;

public class DisplayCaseCreateFragmentArgs implements NavArgs {
    @SuppressWarnings("argument.type.incompatible")
    private final HashMap arguments = new HashMap();

    @SuppressWarnings({"unchecked", "argument.type.incompatible"})
    private DisplayCaseCreateFragmentArgs() {

    }

    @SuppressWarnings({"unchecked", "argument.type.incompatible"})
    private DisplayCaseCreateFragmentArgs(HashMap argumentsMap) {
        this.arguments.putAll(argumentsMap);
    }

    @SuppressWarnings("argument.type.incompatible")
    public static DisplayCaseCreateFragmentArgs fromBundle(Bundle bundle) {
        DisplayCaseCreateFragmentArgs __result = new DisplayCaseCreateFragmentArgs();
        // Set so that Bundle.get can unmarshal a DisplayCase with the app's class loader.
        bundle.setClassLoader(DisplayCaseCreateFragmentArgs.class.getClassLoader());
        if (bundle.containsKey("displayCaseToEdit")) {
            // The test is on the declared class, not on the stored value, so it gives the same
            // answer for every bundle.
            if (Parcelable.class.isAssignableFrom(DisplayCase.class) || Serializable.class.isAssignableFrom(DisplayCase.class)) {
                DisplayCase displayCaseToEdit = (DisplayCase) bundle.get("displayCaseToEdit");
                __result.arguments.put("displayCaseToEdit", displayCaseToEdit);
            } else {
                throw new UnsupportedOperationException(DisplayCase.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        } else {
            // A missing key is stored as an explicit null, so instances from fromBundle always
            // contain the key and toBundle takes its containsKey branch.
            __result.arguments.put("displayCaseToEdit", null);
        }
        return __result;
    }

    @SuppressWarnings("unchecked")
    public DisplayCase getDisplayCaseToEdit() {
        return (DisplayCase) arguments.get("displayCaseToEdit");
    }

    @SuppressWarnings("unchecked")
    public Bundle toBundle() {
        Bundle __result = new Bundle();
        if (arguments.containsKey("displayCaseToEdit")) {
            DisplayCase displayCaseToEdit = (DisplayCase) arguments.get("displayCaseToEdit");
            // A null value takes this branch whatever DisplayCase implements, so null is written
            // with putParcelable.
            if (Parcelable.class.isAssignableFrom(DisplayCase.class) || displayCaseToEdit == null) {
                __result.putParcelable("displayCaseToEdit", Parcelable.class.cast(displayCaseToEdit));
            } else if (Serializable.class.isAssignableFrom(DisplayCase.class)) {
                __result.putSerializable("displayCaseToEdit", Serializable.class.cast(displayCaseToEdit));
            } else {
                throw new UnsupportedOperationException(DisplayCase.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        } else {
            // Reached only for a Builder result whose setter was never called; the key is still
            // written, with a null value.
            __result.putSerializable("displayCaseToEdit", null);
        }
        return __result;
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || DisplayCaseCreateFragmentArgs.class != object.getClass()) {
            return false;
        }
        DisplayCaseCreateFragmentArgs that = (DisplayCaseCreateFragmentArgs) object;
        // Key presence is compared before values, so a Builder result with no setter call and a
        // fromBundle result holding null are not equal, although both getters return null.
        if (arguments.containsKey("displayCaseToEdit") != that.arguments.containsKey("displayCaseToEdit")) {
            return false;
        }
        if (getDisplayCaseToEdit() != null ? !getDisplayCaseToEdit().equals(that.getDisplayCaseToEdit()) : that.getDisplayCaseToEdit() != null) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = 1;
        // Key presence is not hashed, so both instances in that case still hash to 31*1+0 = 31.
        result = 31 * result + ((getDisplayCaseToEdit() != null ? getDisplayCaseToEdit().hashCode() : 0));
        return result;
    }

    @Override
    public String toString() {
        return "DisplayCaseCreateFragmentArgs{"
                + "displayCaseToEdit=" + getDisplayCaseToEdit()
                + "}";
    }

    public static class Builder {
        @SuppressWarnings("argument.type.incompatible")
        private final HashMap arguments = new HashMap();

        @SuppressWarnings({"unchecked", "argument.type.incompatible"})
        public Builder() {
        }

        public DisplayCaseCreateFragmentArgs build() {
            // Without a setDisplayCaseToEdit call the map stays empty and the getter returns null.
            DisplayCaseCreateFragmentArgs result = new DisplayCaseCreateFragmentArgs(arguments);
            return result;
        }

        public Builder setDisplayCaseToEdit(DisplayCase displayCaseToEdit) {
            // Storing null still adds the key, which changes toBundle and equals as described
            // above.
            this.arguments.put("displayCaseToEdit", displayCaseToEdit);
            return this;
        }
    }
}
