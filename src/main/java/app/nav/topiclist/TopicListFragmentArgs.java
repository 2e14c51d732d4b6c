/*
 * Holds navigation arguments for a topic list screen in a map keyed by the bundle keys. fromBundle
 * is the only way to build an instance, since the constructor is private, and it always stores
 * both keys, which the getters and equals rely on. equals, hashCode and toString all read through
 * the getters.
 */
package app.nav.topiclist;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.navigation.NavArgs;

import java.io.Serializable;
import java.util.HashMap;

import social.tsu.android.network.model.group.topic.Topic;

public class TopicListFragmentArgs implements NavArgs {
    private final HashMap arguments = new HashMap();

    private TopicListFragmentArgs() {
    }

    public static TopicListFragmentArgs fromBundle(Bundle bundle) {
        TopicListFragmentArgs __result = new TopicListFragmentArgs();
        // Sets the class loader first so the Topic stored under selectedTopic can be unparceled
        // with this app's classes.
        bundle.setClassLoader(TopicListFragmentArgs.class.getClassLoader());
        if (bundle.containsKey("accent_arrow")) {
            boolean accent_arrow;
            accent_arrow = bundle.getBoolean("accent_arrow");
            __result.arguments.put("accent_arrow", accent_arrow);
        } else {
            // accent_arrow is optional and defaults to true when absent.
            __result.arguments.put("accent_arrow", true);
        }
        if (!bundle.containsKey("selectedTopic")) {
            throw new IllegalArgumentException("Required argument \"selectedTopic\" is missing and does not have an android:defaultValue");
        }
        // Guards the cast below: a Topic that is neither Parcelable nor Serializable could not
        // have been stored in a Bundle.
        if (!Parcelable.class.isAssignableFrom(Topic.class) &&
                !Serializable.class.isAssignableFrom(Topic.class)) {
            throw new UnsupportedOperationException(Topic.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
        Topic selectedTopic;
        // A key present with a null value yields a null Topic; it is stored as is, so
        // getSelectedTopic may return null.
        selectedTopic = (Topic) bundle.get("selectedTopic");

        __result.arguments.put("selectedTopic", selectedTopic);
        return __result;
    }

    public boolean getAccentArrow() {
        // Unboxes the stored Boolean, which never fails here because fromBundle always puts this
        // key.
        return (boolean) arguments.get("accent_arrow");
    }

    public Topic getSelectedTopic() {
        return (Topic) arguments.get("selectedTopic");
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        TopicListFragmentArgs that = (TopicListFragmentArgs) object;
        if (arguments.containsKey("accent_arrow") != that.arguments.containsKey("accent_arrow")) {
            return false;
        }
        if (getAccentArrow() != that.getAccentArrow()) {
            return false;
        }
        if (arguments.containsKey("selectedTopic") != that.arguments.containsKey("selectedTopic")) {
            return false;
        }
        if (getSelectedTopic() != null ? !getSelectedTopic().equals(that.getSelectedTopic()) : that.getSelectedTopic() != null) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = 1;
        // Example: accent true and no topic give 31*1+1 = 32, then 31*32+0 = 992.
        result = 31 * result + (getAccentArrow() ? 1 : 0);
        result = 31 * result + (getSelectedTopic() != null ? getSelectedTopic().hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "TopicListFragmentArgs{"
                + "accentArrow=" + getAccentArrow()
                + ", selectedTopic=" + getSelectedTopic()
                + "}";
    }
}
