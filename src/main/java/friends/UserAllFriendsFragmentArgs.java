/*
 * Holds two int navigation arguments, userId and listType, in a map keyed by argument name.
 * fromBundle is the only way to build an instance. It copies each key from the Bundle or puts a
 * default (-1 for userId, 0 for listType), so both keys are present on every instance. The getters
 * unbox from the map, and equals, hashCode and toString are all built from those getters.
 */
package friends;

import android.os.Bundle;

import androidx.navigation.NavArgs;

import java.util.HashMap;

@SuppressWarnings("WeakerAccess")
public class UserAllFriendsFragmentArgs implements NavArgs {
    /**
     * Raw map from argument name to boxed value; only fromBundle fills it.
     */
    private final HashMap values;

    /**
     * Private, so instances come only from fromBundle and always carry both keys.
     */
    private UserAllFriendsFragmentArgs() {
        values = new HashMap();
    }

    @SuppressWarnings("unchecked")
    public static UserAllFriendsFragmentArgs fromBundle(Bundle bundle) {
        UserAllFriendsFragmentArgs __result = new UserAllFriendsFragmentArgs();
        // Makes the bundle use this class's loader when it unpacks its contents before the reads
        // below.
        bundle.setClassLoader(UserAllFriendsFragmentArgs.class.getClassLoader());
        if (bundle.containsKey("userId")) {
            int userId;
            userId = bundle.getInt("userId");
            __result.values.put("userId", userId);
        } else {
            // With no userId in the bundle, getUserId() later returns -1.
            __result.values.put("userId", -1);
        }
        if (bundle.containsKey("listType")) {
            int listType;
            listType = bundle.getInt("listType");
            __result.values.put("listType", listType);
        } else {
            __result.values.put("listType", 0);
        }
        return __result;
    }

    @SuppressWarnings("unchecked")
    public int getListType() {
        // The cast unboxes the stored Integer. It would throw NullPointerException on a missing
        // key, which fromBundle rules out.
        return (int) values.get("listType");
    }

    @SuppressWarnings("unchecked")
    public int getUserId() {
        return (int) values.get("userId");
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        UserAllFriendsFragmentArgs that = (UserAllFriendsFragmentArgs) object;
        // Both instances always hold both keys, so these presence checks pass and the value
        // comparison decides.
        if (values.containsKey("userId") != that.values.containsKey("userId")) {
            return false;
        }
        if (getUserId() != that.getUserId()) {
            return false;
        }
        if (values.containsKey("listType") != that.values.containsKey("listType")) {
            return false;
        }
        if (getListType() != that.getListType()) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = 1;
        // Example: userId 5 and listType 2 give 31*1+5 = 36, then 36*31+2 = 1118.
        result = 31 * result + getUserId();
        result = 31 * result + getListType();
        return result;
    }

    @Override
    public String toString() {
        return "UserAllFriendsFragmentArgs{"
                + "userId=" + getUserId()
                + ", listType=" + getListType()
                + "}";
    }
}
