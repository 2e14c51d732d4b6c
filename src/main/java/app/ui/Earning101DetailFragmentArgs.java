/*
 * Navigation argument holder for a single int, position, read out of a Bundle. Instances come only
 * from fromBundle, which fills the map, and the getter, equality, hash and string form all read
 * that one entry.
 */
package app.ui;

import android.os.Bundle;

import androidx.navigation.NavArgs;

import java.util.HashMap;

public class Earning101DetailFragmentArgs implements NavArgs {
    /**
     * Holds each parsed argument by key; fromBundle always stores position, so the unboxing in
     * getPosition never meets a missing entry.
     */
    private final HashMap arguments = new HashMap();

    private Earning101DetailFragmentArgs() {
    }

    public static Earning101DetailFragmentArgs fromBundle(Bundle bundle) {
        Earning101DetailFragmentArgs earning101DetailFragmentArgs = new Earning101DetailFragmentArgs();
        bundle.setClassLoader(Earning101DetailFragmentArgs.class.getClassLoader());
        if (bundle.containsKey("position")) {
            earning101DetailFragmentArgs.arguments.put("position", Integer.valueOf(bundle.getInt("position")));
        } else {
            // An absent key yields position 0 instead of failing.
            earning101DetailFragmentArgs.arguments.put("position", 0);
        }
        return earning101DetailFragmentArgs;
    }

    public int getPosition() {
        return ((Integer) this.arguments.get("position")).intValue();
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        Earning101DetailFragmentArgs earning101DetailFragmentArgs = (Earning101DetailFragmentArgs) obj;
        if (this.arguments.containsKey("position") != earning101DetailFragmentArgs.arguments.containsKey("position")) {
            return false;
        }
        if (getPosition() != earning101DetailFragmentArgs.getPosition()) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Same result as 31 * 1 + position, so position 5 hashes to 36.
        return 31 + getPosition();
    }

    @Override
    public String toString() {
        return "Earning101DetailFragmentArgs{position=" + getPosition() + "}";
    }
}
