/*
 * Rebuilds the account-creation navigation arguments from a Bundle: the ints invitedBy and
 * temporaryAccountId, and the nullable strings invitedByUsername and accessToken. fromBundle is
 * the only factory and always stores all four keys, so the int getters never unbox a missing
 * value. A missing int becomes 0 and a missing string becomes null.
 */
package app.onboarding;

import android.os.Bundle;

import androidx.navigation.NavArgs;

import java.util.HashMap;

public class CreateAccountFragmentArgs implements NavArgs {
    /**
     * Maps argument names to boxed Integers or Strings, and the casts in the getters rely on that
     * typing.
     */
    private final HashMap values;

    private CreateAccountFragmentArgs() {
        this.values = new HashMap();
    }

    public static CreateAccountFragmentArgs fromBundle(Bundle bundle) {
        CreateAccountFragmentArgs args = new CreateAccountFragmentArgs();
        bundle.setClassLoader(CreateAccountFragmentArgs.class.getClassLoader());
        if (bundle.containsKey("invitedBy")) {
            // Bundle.getInt also yields 0 when the stored value is not an int, so a wrongly typed
            // entry reads the same as the default.
            args.values.put("invitedBy", Integer.valueOf(bundle.getInt("invitedBy")));
        } else {
            args.values.put("invitedBy", 0);
        }
        if (bundle.containsKey("invitedByUsername")) {
            // A present key holding null is stored as null without a check, exactly like an absent
            // key.
            args.values.put("invitedByUsername", bundle.getString("invitedByUsername"));
        } else {
            args.values.put("invitedByUsername", null);
        }
        if (bundle.containsKey("temporaryAccountId")) {
            args.values.put("temporaryAccountId", Integer.valueOf(bundle.getInt("temporaryAccountId")));
        } else {
            args.values.put("temporaryAccountId", 0);
        }
        if (bundle.containsKey("accessToken")) {
            args.values.put("accessToken", bundle.getString("accessToken"));
        } else {
            args.values.put("accessToken", null);
        }
        return args;
    }

    public int getInvitedBy() {
        return ((Integer) values.get("invitedBy")).intValue();
    }

    public String getInvitedByUsername() {
        return (String) values.get("invitedByUsername");
    }

    public int getTemporaryAccountId() {
        return ((Integer) values.get("temporaryAccountId")).intValue();
    }

    public String getAccessToken() {
        return (String) values.get("accessToken");
    }

    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        CreateAccountFragmentArgs that = (CreateAccountFragmentArgs) object;
        // Compares key presence and then value for each field in declaration order; instances from
        // fromBundle hold every key, so only the values can differ.
        if (values.containsKey("invitedBy") != that.values.containsKey("invitedBy") || getInvitedBy() != that.getInvitedBy() || values.containsKey("invitedByUsername") != that.values.containsKey("invitedByUsername")) {
            return false;
        }
        if (getInvitedByUsername() == null ? that.getInvitedByUsername() != null : !getInvitedByUsername().equals(that.getInvitedByUsername())) {
            return false;
        }
        if (values.containsKey("temporaryAccountId") != that.values.containsKey("temporaryAccountId") || getTemporaryAccountId() != that.getTemporaryAccountId() || values.containsKey("accessToken") != that.values.containsKey("accessToken")) {
            return false;
        }
        return getAccessToken() == null ? that.getAccessToken() == null : getAccessToken().equals(that.getAccessToken());
    }

    public int hashCode() {
        // Folds each field in with a multiply by 31; with all defaults this gives ((31 * 31 + 0) *
        // 31 + 0) * 31 + 0 = 923521.
        return ((((((getInvitedBy() + 31) * 31) + (getInvitedByUsername() != null ? getInvitedByUsername().hashCode() : 0)) * 31) + getTemporaryAccountId()) * 31) + (getAccessToken() != null ? getAccessToken().hashCode() : 0);
    }

    public String toString() {
        return "CreateAccountFragmentArgs{invitedBy=" + getInvitedBy() + ", invitedByUsername=" + getInvitedByUsername() + ", temporaryAccountId=" + getTemporaryAccountId() + ", accessToken=" + getAccessToken() + "}";
    }
}
