/*
 * Holds four navigation arguments read from a Bundle by fromBundle. Three are ints that fall back
 * to a default when the key is absent: id to -1, list_type to 0 and tab_type to 0. toolbar_title
 * is a required String, and fromBundle throws if it is missing. Values are kept in a map under the
 * bundle's own snake_case keys. The getters, equals, hashCode and toString all read through that
 * map.
 */
package friends;

import android.os.Bundle;

import androidx.navigation.NavArgs;

import java.util.HashMap;

@SuppressWarnings("WeakerAccess")
public class UserFriendsFragmentArgs implements NavArgs {
    /**
     * Keyed by the bundle key names, for example "list_type", not by the getter names.
     */
    private final HashMap values;

    private UserFriendsFragmentArgs() {
        values = new HashMap();
    }

    @SuppressWarnings("unchecked")
    public static UserFriendsFragmentArgs fromBundle(Bundle bundle) {
        UserFriendsFragmentArgs __result = new UserFriendsFragmentArgs();
        // Sets this class's loader on the bundle so it uses it when unpacking, before any value is
        // read.
        bundle.setClassLoader(UserFriendsFragmentArgs.class.getClassLoader());
        if (bundle.containsKey("id")) {
            int id;
            id = bundle.getInt("id");
            __result.values.put("id", id);
        } else {
            __result.values.put("id", -1);
        }
        if (bundle.containsKey("list_type")) {
            int listType;
            listType = bundle.getInt("list_type");
            __result.values.put("list_type", listType);
        } else {
            __result.values.put("list_type", 0);
        }
        if (bundle.containsKey("tab_type")) {
            int tabType;
            tabType = bundle.getInt("tab_type");
            __result.values.put("tab_type", tabType);
        } else {
            __result.values.put("tab_type", 0);
        }
        // The key only has to be present. If it maps to null or to a non-String value, getString
        // yields null and null is stored, so getToolbarTitle() may return null.
        if (bundle.containsKey("toolbar_title")) {
            String toolbarTitle;
            toolbarTitle = bundle.getString("toolbar_title");
            __result.values.put("toolbar_title", toolbarTitle);
        } else {
            // The one required argument. A bundle without toolbar_title makes construction fail
            // here instead of yielding a partial instance.
            throw new IllegalArgumentException("Required argument \"toolbar_title\" is missing and does not have an android:defaultValue");
        }
        return __result;
    }

    @SuppressWarnings("unchecked")
    public int getId() {
        return (int) values.get("id");
    }

    @SuppressWarnings("unchecked")
    public int getListType() {
        return (int) values.get("list_type");
    }

    @SuppressWarnings("unchecked")
    public int getTabType() {
        return (int) values.get("tab_type");
    }

    @SuppressWarnings("unchecked")
    public String getToolbarTitle() {
        // May be null; see the note in fromBundle.
        return (String) values.get("toolbar_title");
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        UserFriendsFragmentArgs that = (UserFriendsFragmentArgs) object;
        if (values.containsKey("id") != that.values.containsKey("id")) {
            return false;
        }
        if (getId() != that.getId()) {
            return false;
        }
        if (values.containsKey("list_type") != that.values.containsKey("list_type")) {
            return false;
        }
        if (getListType() != that.getListType()) {
            return false;
        }
        if (values.containsKey("tab_type") != that.values.containsKey("tab_type")) {
            return false;
        }
        if (getTabType() != that.getTabType()) {
            return false;
        }
        if (values.containsKey("toolbar_title") != that.values.containsKey("toolbar_title")) {
            return false;
        }
        // Null-safe comparison: two null titles count as equal, and a null title never equals a
        // non-null one.
        if (getToolbarTitle() != null ? !getToolbarTitle().equals(that.getToolbarTitle()) : that.getToolbarTitle() != null) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = 1;
        result = 31 * result + getId();
        result = 31 * result + getListType();
        result = 31 * result + getTabType();
        // A null title adds 0. Example: id -1, list 0, tab 0 and a null title give 31-1 = 30, then
        // 930, then 28830, then 893730.
        result = 31 * result + (getToolbarTitle() != null ? getToolbarTitle().hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "UserFriendsFragmentArgs{"
                + "id=" + getId()
                + ", listType=" + getListType()
                + ", tabType=" + getTabType()
                + ", toolbarTitle=" + getToolbarTitle()
                + "}";
    }
}
