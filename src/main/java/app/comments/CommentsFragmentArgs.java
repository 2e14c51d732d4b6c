/*
 * Builds the comments screen's navigation arguments from a Bundle and keeps them in a private map
 * that the typed getters read. The private constructor is called only from fromBundle. fromBundle
 * requires a long "postId" and copies the optional "postFooterData", storing null when it is
 * absent, so every instance holds both keys. equals, hashCode and toString all read through the
 * getters, so they compare and print the stored values and never touch the Bundle again.
 */
package app.comments;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.navigation.NavArgs;

import java.io.Serializable;
import java.util.HashMap;

import social.tsu.android.data.local.entity.PostFooterData;

public class CommentsFragmentArgs implements NavArgs {
    private final HashMap arguments;

    private CommentsFragmentArgs() {
        this.arguments = new HashMap();
    }

    public static CommentsFragmentArgs fromBundle(Bundle bundle) {
        CommentsFragmentArgs commentsFragmentArgs = new CommentsFragmentArgs();
        // Pointing the bundle at this class's loader lets it unmarshal the app's own
        // PostFooterData type when the value is read back.
        bundle.setClassLoader(CommentsFragmentArgs.class.getClassLoader());
        if (!bundle.containsKey("postId")) {
            throw new IllegalArgumentException("Required argument \"postId\" is missing and does not have an android:defaultValue");
        }
        long postId = bundle.getLong("postId");
        // The id is boxed into the map as a Long, and getPostId unboxes it, so this key must be
        // stored before any getter runs.
        commentsFragmentArgs.arguments.put("postId", postId);
        if (bundle.containsKey("postFooterData")) {
            // This tests the class, not the stored value, so it gives the same answer on every
            // call and throws only if PostFooterData is neither Parcelable nor Serializable.
            if (!Parcelable.class.isAssignableFrom(PostFooterData.class) && !Serializable.class.isAssignableFrom(PostFooterData.class)) {
                throw new UnsupportedOperationException(PostFooterData.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            } else {
                PostFooterData postFooterData = (PostFooterData) bundle.get("postFooterData");
                commentsFragmentArgs.arguments.put("postFooterData", postFooterData);
            }
        } else {
            // An explicit null keeps containsKey true for this key, so two instances built without
            // a footer still pass the key check in equals.
            commentsFragmentArgs.arguments.put("postFooterData", null);
        }
        return commentsFragmentArgs;
    }

    public PostFooterData getPostFooterData() {
        return (PostFooterData) this.arguments.get("postFooterData");
    }

    public long getPostId() {
        return ((Long) this.arguments.get("postId")).longValue();
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object != null && CommentsFragmentArgs.class == object.getClass()) {
            CommentsFragmentArgs commentsFragmentArgs = (CommentsFragmentArgs) object;
            if (this.arguments.containsKey("postId") != commentsFragmentArgs.arguments.containsKey("postId")) {
                return false;
            }
            if (getPostId() != commentsFragmentArgs.getPostId()) {
                return false;
            }
            if (this.arguments.containsKey("postFooterData") != commentsFragmentArgs.arguments.containsKey("postFooterData")) {
                return false;
            }
            if (getPostFooterData() != null) {
                if (!getPostFooterData().equals(commentsFragmentArgs.getPostFooterData())) {
                    return false;
                }
            } else if (commentsFragmentArgs.getPostFooterData() != null) {
                return false;
            }
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into an int by XORing its halves. For example, postId 5 gives 5,
        // then (5 + 31) * 31 = 1116, and the footer's hash is added, or 0 when there is no footer.
        return (((int) (getPostId() ^ (getPostId() >>> 32))) + 31) * 31 + (getPostFooterData() != null ? getPostFooterData().hashCode() : 0);
    }

    @Override
    public String toString() {
        return "CommentsFragmentArgs{postId=" + getPostId() + ", postFooterData=" + getPostFooterData() + "}";
    }
}
