/*
 * Turns a Bundle into an immutable holder for one navigation argument, a string of selected
 * options, which the receiving screen reads through getSelectedOptions. The private constructor
 * leaves fromBundle as the only way to create an instance. fromBundle always stores the key, so
 * the getter, equals, hashCode and toString all read a value that is set.
 */
package app.display;

import android.os.Bundle;

import androidx.navigation.NavArgs;

import java.util.HashMap;

public class DisplayCaseSharePreferencesFragmentArgs implements NavArgs {
    private final HashMap values;

    private DisplayCaseSharePreferencesFragmentArgs() {
        this.values = new HashMap();
    }

    public static DisplayCaseSharePreferencesFragmentArgs fromBundle(Bundle bundle) {
        DisplayCaseSharePreferencesFragmentArgs args = new DisplayCaseSharePreferencesFragmentArgs();
        bundle.setClassLoader(DisplayCaseSharePreferencesFragmentArgs.class.getClassLoader());
        // A key that is present with a null string is rejected, and a missing key falls back to
        // the empty string, so getSelectedOptions never returns null.
        if (bundle.containsKey("selectedOptions")) {
            String selectedOptions = bundle.getString("selectedOptions");
            if (selectedOptions == null) {
                throw new IllegalArgumentException("Argument \"selectedOptions\" is marked as non-null but was passed a null value.");
            }
            args.values.put("selectedOptions", selectedOptions);
        } else {
            args.values.put("selectedOptions", "");
        }
        return args;
    }

    public String getSelectedOptions() {
        return (String) values.get("selectedOptions");
    }

    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        DisplayCaseSharePreferencesFragmentArgs that = (DisplayCaseSharePreferencesFragmentArgs) object;
        if (values.containsKey("selectedOptions") != that.values.containsKey("selectedOptions")) {
            return false;
        }
        return getSelectedOptions() == null ? that.getSelectedOptions() == null : getSelectedOptions().equals(that.getSelectedOptions());
    }

    public int hashCode() {
        int result = 1;
        // Starts at 1 and folds in the string's hash, so equal arguments give equal hashes; for
        // the empty default the result is 31 * 1 + 0 = 31.
        return (31 * result) + (getSelectedOptions() != null ? getSelectedOptions().hashCode() : 0);
    }

    public String toString() {
        return "DisplayCaseSharePreferencesFragmentArgs{selectedOptions=" + getSelectedOptions() + "}";
    }
}
