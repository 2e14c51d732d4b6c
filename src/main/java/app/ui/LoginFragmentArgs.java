/*
 * Navigation argument holder for one optional string, email, read from a Bundle by fromBundle. The
 * email may be null because the key was absent or because its stored value was null, and equality,
 * hashing and toString all accept null as a normal value.
 */
package app.ui;

import android.os.Bundle;

import androidx.navigation.NavArgs;

import java.util.HashMap;

public class LoginFragmentArgs implements NavArgs {
    private final HashMap arguments = new HashMap();

    private LoginFragmentArgs() {
    }

    public static LoginFragmentArgs fromBundle(Bundle bundle) {
        LoginFragmentArgs loginFragmentArgs = new LoginFragmentArgs();
        bundle.setClassLoader(LoginFragmentArgs.class.getClassLoader());
        if (bundle.containsKey("email")) {
            loginFragmentArgs.arguments.put("email", bundle.getString("email"));
        } else {
            // A missing email becomes an explicit null entry, so the key is always present after
            // parsing.
            loginFragmentArgs.arguments.put("email", null);
        }
        return loginFragmentArgs;
    }

    public String getEmail() {
        return (String) this.arguments.get("email");
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        LoginFragmentArgs loginFragmentArgs = (LoginFragmentArgs) obj;
        if (this.arguments.containsKey("email") != loginFragmentArgs.arguments.containsKey("email")) {
            return false;
        }
        if (getEmail() != null ? !getEmail().equals(loginFragmentArgs.getEmail()) : loginFragmentArgs.getEmail() != null) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // A null email hashes to 31; otherwise the result is 31 plus the string's hash.
        return 31 + (getEmail() != null ? getEmail().hashCode() : 0);
    }

    @Override
    public String toString() {
        return "LoginFragmentArgs{email=" + getEmail() + "}";
    }
}
