/*
 * Rebuilds the parent-registration navigation arguments, an int invitedBy and a nullable string
 * invitedByUsername, from a Bundle. fromBundle is the only factory, and it always stores both
 * keys, so the getters always find an entry. equals, hashCode and toString all go through the
 * getters and so see the same values.
 */
package app.onboarding;

import android.os.Bundle;

import androidx.navigation.NavArgs;

import java.util.HashMap;

public class ParentRegistrationFragmentArgs implements NavArgs {
    private final HashMap values;

    private ParentRegistrationFragmentArgs() {
        this.values = new HashMap();
    }

    public static ParentRegistrationFragmentArgs fromBundle(Bundle bundle) {
        ParentRegistrationFragmentArgs args = new ParentRegistrationFragmentArgs();
        bundle.setClassLoader(ParentRegistrationFragmentArgs.class.getClassLoader());
        // A missing key becomes 0, and getInt also returns 0 for a value of another type, so both
        // cases look like no inviter.
        if (bundle.containsKey("invitedBy")) {
            args.values.put("invitedBy", Integer.valueOf(bundle.getInt("invitedBy")));
        } else {
            args.values.put("invitedBy", 0);
        }
        if (bundle.containsKey("invitedByUsername")) {
            // No null check is made here, so a username stored as null passes through unchanged.
            args.values.put("invitedByUsername", bundle.getString("invitedByUsername"));
        } else {
            args.values.put("invitedByUsername", null);
        }
        return args;
    }

    public int getInvitedBy() {
        return ((Integer) values.get("invitedBy")).intValue();
    }

    public String getInvitedByUsername() {
        return (String) values.get("invitedByUsername");
    }

    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        ParentRegistrationFragmentArgs that = (ParentRegistrationFragmentArgs) object;
        // Checks key presence and the int value first, and the string comparison below treats two
        // nulls as equal.
        if (values.containsKey("invitedBy") != that.values.containsKey("invitedBy") || getInvitedBy() != that.getInvitedBy() || values.containsKey("invitedByUsername") != that.values.containsKey("invitedByUsername")) {
            return false;
        }
        return getInvitedByUsername() == null ? that.getInvitedByUsername() == null : getInvitedByUsername().equals(that.getInvitedByUsername());
    }

    public int hashCode() {
        // When invitedBy is 0 and the username is null, the result is (0 + 31) * 31 + 0 = 961.
        return ((getInvitedBy() + 31) * 31) + (getInvitedByUsername() != null ? getInvitedByUsername().hashCode() : 0);
    }

    public String toString() {
        return "ParentRegistrationFragmentArgs{invitedBy=" + getInvitedBy() + ", invitedByUsername=" + getInvitedByUsername() + "}";
    }
}
