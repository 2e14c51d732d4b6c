/*
 * Navigation argument holder for two required strings, inviteLink and username, built only through
 * fromBundle. Parsing checks inviteLink before username, so a Bundle missing both reports the
 * inviteLink error. Equality, hashing and the string form compare or print both values from the
 * internal map.
 */
package app.ui;

import android.os.Bundle;

import androidx.navigation.NavArgs;

import java.util.HashMap;

public class InviteContactsFragmentArgs implements NavArgs {
    private final HashMap arguments = new HashMap();

    private InviteContactsFragmentArgs() {
    }

    /**
     * Succeeds only when both keys are present and both values are non-null; otherwise it throws
     * IllegalArgumentException whose message names the first argument that failed, checked in the
     * order inviteLink then username.
     */
    public static InviteContactsFragmentArgs fromBundle(Bundle bundle) {
        InviteContactsFragmentArgs inviteContactsFragmentArgs = new InviteContactsFragmentArgs();
        bundle.setClassLoader(InviteContactsFragmentArgs.class.getClassLoader());
        if (bundle.containsKey("inviteLink")) {
            String inviteLink = bundle.getString("inviteLink");
            if (inviteLink != null) {
                inviteContactsFragmentArgs.arguments.put("inviteLink", inviteLink);
                // username is checked only after inviteLink has been stored; a present key holding
                // null and an absent key raise different messages.
                if (bundle.containsKey("username")) {
                    String username = bundle.getString("username");
                    if (username != null) {
                        inviteContactsFragmentArgs.arguments.put("username", username);
                        return inviteContactsFragmentArgs;
                    }
                    throw new IllegalArgumentException("Argument \"username\" is marked as non-null but was passed a null value.");
                }
                throw new IllegalArgumentException("Required argument \"username\" is missing and does not have an android:defaultValue");
            }
            throw new IllegalArgumentException("Argument \"inviteLink\" is marked as non-null but was passed a null value.");
        }
        throw new IllegalArgumentException("Required argument \"inviteLink\" is missing and does not have an android:defaultValue");
    }

    public String getInviteLink() {
        return (String) this.arguments.get("inviteLink");
    }

    public String getUsername() {
        return (String) this.arguments.get("username");
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        InviteContactsFragmentArgs inviteContactsFragmentArgs = (InviteContactsFragmentArgs) obj;
        if (this.arguments.containsKey("inviteLink") != inviteContactsFragmentArgs.arguments.containsKey("inviteLink")) {
            return false;
        }
        // Null-safe comparison in which two null links match and a null link never equals a
        // non-null one.
        if (getInviteLink() != null ? !getInviteLink().equals(inviteContactsFragmentArgs.getInviteLink()) : inviteContactsFragmentArgs.getInviteLink() != null) {
            return false;
        }
        if (this.arguments.containsKey("username") != inviteContactsFragmentArgs.arguments.containsKey("username")) {
            return false;
        }
        if (getUsername() != null ? !getUsername().equals(inviteContactsFragmentArgs.getUsername()) : inviteContactsFragmentArgs.getUsername() != null) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Expands to 31 * (31 + linkHash) + userHash, with null counting as 0; for example link
        // hash 1 and user hash 2 give 31 * 32 + 2 = 994.
        return (((getInviteLink() != null ? getInviteLink().hashCode() : 0) + 31) * 31) + (getUsername() != null ? getUsername().hashCode() : 0);
    }

    @Override
    public String toString() {
        return "InviteContactsFragmentArgs{inviteLink=" + getInviteLink() + ", username=" + getUsername() + "}";
    }
}
