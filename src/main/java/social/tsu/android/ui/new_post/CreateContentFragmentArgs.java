/*
 * Holds the Navigation arguments for the content-creation screen in a map keyed by argument name,
 * and fromBundle is the only way to build it. fromBundle reads nine keys and fills a default for
 * each one the bundle lacks, so every instance holds all nine keys and the primitive getters never
 * unbox a missing value. mode and postingType must be non-null, while postText, recipient and
 * membership may be null. equals, hashCode and toString walk the same nine arguments in the same
 * order.
 */
package social.tsu.android.ui.new_post;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavArgs;

import java.io.Serializable;
import java.util.HashMap;

import social.tsu.android.R;
import social.tsu.android.data.local.models.UserBaseInfo;
import social.tsu.android.network.model.Membership;

public class CreateContentFragmentArgs implements NavArgs {
  private final HashMap arguments = new HashMap();

  /**
   * Private, so fromBundle is the only way to get an instance.
   */
  private CreateContentFragmentArgs() {
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static CreateContentFragmentArgs fromBundle(@NonNull Bundle bundle) {
    CreateContentFragmentArgs __result = new CreateContentFragmentArgs();
    // The class loader lets custom types such as UserBaseInfo and Membership be rebuilt from the
    // bundle.
    bundle.setClassLoader(CreateContentFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("mode")) {
      // Fails fast if the mode type cannot be stored in a Bundle; enums pass because they are
      // Serializable.
      if (!Parcelable.class.isAssignableFrom(CreateContentFragment.Mode.class) && !Serializable.class.isAssignableFrom(CreateContentFragment.Mode.class)) {
        throw new UnsupportedOperationException(CreateContentFragment.Mode.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
      // A mode key that is present but null is rejected, while an absent key falls back to
      // POST_CREATION below.
      CreateContentFragment.Mode mode = (CreateContentFragment.Mode) bundle.get("mode");
      if (mode == null) {
        throw new IllegalArgumentException("Argument \"mode\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("mode", mode);
    } else {
      __result.arguments.put("mode", CreateContentFragment.Mode.POST_CREATION);
    }
    if (bundle.containsKey("defaultPostType")) {
      int defaultPostType;
      defaultPostType = bundle.getInt("defaultPostType");
      __result.arguments.put("defaultPostType", defaultPostType);
    } else {
      __result.arguments.put("defaultPostType", 0);
    }
    if (bundle.containsKey("popToDestination")) {
      int popToDestination;
      popToDestination = bundle.getInt("popToDestination");
      __result.arguments.put("popToDestination", popToDestination);
    } else {
      // Without a popToDestination value, the destination defaults to the main feed fragment's
      // resource id.
      __result.arguments.put("popToDestination", R.id.mainFeedFragment);
    }
    if (bundle.containsKey("postText")) {
      String postText;
      postText = bundle.getString("postText");
      __result.arguments.put("postText", postText);
    } else {
      // postText defaults to null rather than an empty string, so callers must handle null from
      // getPostText.
      __result.arguments.put("postText", null);
    }
    if (bundle.containsKey("allowVideo")) {
      boolean allowVideo;
      allowVideo = bundle.getBoolean("allowVideo");
      __result.arguments.put("allowVideo", allowVideo);
    } else {
      // Video is allowed unless the bundle says otherwise, while allowStream below defaults to
      // false.
      __result.arguments.put("allowVideo", true);
    }
    if (bundle.containsKey("recipient")) {
      if (!Parcelable.class.isAssignableFrom(UserBaseInfo.class) && !Serializable.class.isAssignableFrom(UserBaseInfo.class)) {
        throw new UnsupportedOperationException(UserBaseInfo.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
      // recipient has no null check, so a key present with a null value is kept as null, the same
      // as when the key is absent.
      UserBaseInfo recipient = (UserBaseInfo) bundle.get("recipient");
      __result.arguments.put("recipient", recipient);
    } else {
      __result.arguments.put("recipient", null);
    }
    if (bundle.containsKey("postingType")) {
      if (!Parcelable.class.isAssignableFrom(PostDraftType.class) && !Serializable.class.isAssignableFrom(PostDraftType.class)) {
        throw new UnsupportedOperationException(PostDraftType.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
      // Like mode, postingType must be non-null: a null value throws, and an absent key becomes
      // POST.
      PostDraftType postingType = (PostDraftType) bundle.get("postingType");
      if (postingType == null) {
        throw new IllegalArgumentException("Argument \"postingType\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("postingType", postingType);
    } else {
      __result.arguments.put("postingType", PostDraftType.POST);
    }
    if (bundle.containsKey("membership")) {
      if (!Parcelable.class.isAssignableFrom(Membership.class) && !Serializable.class.isAssignableFrom(Membership.class)) {
        throw new UnsupportedOperationException(Membership.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
      // Nullable like recipient: an absent key and a null value both leave membership null.
      Membership membership = (Membership) bundle.get("membership");
      __result.arguments.put("membership", membership);
    } else {
      __result.arguments.put("membership", null);
    }
    if (bundle.containsKey("allowStream")) {
      boolean allowStream;
      allowStream = bundle.getBoolean("allowStream");
      __result.arguments.put("allowStream", allowStream);
    } else {
      __result.arguments.put("allowStream", false);
    }
    return __result;
  }

  public boolean getAllowStream() {
    // The cast unboxes the stored Boolean; fromBundle always puts this key, so it is never null
    // here.
    return (boolean) arguments.get("allowStream");
  }

  public boolean getAllowVideo() {
    return (boolean) arguments.get("allowVideo");
  }

  public int getDefaultPostType() {
    // defaultPostType is 0 when the bundle had no value for it.
    return (int) arguments.get("defaultPostType");
  }

  @SuppressWarnings("unchecked")
  @Nullable
  public Membership getMembership() {
    return (Membership) arguments.get("membership");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public CreateContentFragment.Mode getMode() {
    return (CreateContentFragment.Mode) arguments.get("mode");
  }

  public int getPopToDestination() {
    return (int) arguments.get("popToDestination");
  }

  @SuppressWarnings("unchecked")
  @Nullable
  public String getPostText() {
    return (String) arguments.get("postText");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public PostDraftType getPostingType() {
    return (PostDraftType) arguments.get("postingType");
  }

  @SuppressWarnings("unchecked")
  @Nullable
  public UserBaseInfo getRecipient() {
    return (UserBaseInfo) arguments.get("recipient");
  }

  @SuppressWarnings("unchecked")
  @Override
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    CreateContentFragmentArgs that = (CreateContentFragmentArgs) object;
    // fromBundle puts every key, so these presence checks always match and only the values decide
    // equality.
    if (arguments.containsKey("mode") != that.arguments.containsKey("mode")) {
      return false;
    }
    if (getMode() != null ? !getMode().equals(that.getMode()) : that.getMode() != null) {
      return false;
    }
    if (arguments.containsKey("defaultPostType") != that.arguments.containsKey("defaultPostType")) {
      return false;
    }
    if (getDefaultPostType() != that.getDefaultPostType()) {
      return false;
    }
    if (arguments.containsKey("popToDestination") != that.arguments.containsKey("popToDestination")) {
      return false;
    }
    if (getPopToDestination() != that.getPopToDestination()) {
      return false;
    }
    if (arguments.containsKey("postText") != that.arguments.containsKey("postText")) {
      return false;
    }
    // Null-safe comparison: two null postText values are equal, while null and non-null are not.
    if (getPostText() != null ? !getPostText().equals(that.getPostText()) : that.getPostText() != null) {
      return false;
    }
    if (arguments.containsKey("allowVideo") != that.arguments.containsKey("allowVideo")) {
      return false;
    }
    if (getAllowVideo() != that.getAllowVideo()) {
      return false;
    }
    if (arguments.containsKey("recipient") != that.arguments.containsKey("recipient")) {
      return false;
    }
    // recipient and membership are compared through their own equals methods.
    if (getRecipient() != null ? !getRecipient().equals(that.getRecipient()) : that.getRecipient() != null) {
      return false;
    }
    if (arguments.containsKey("postingType") != that.arguments.containsKey("postingType")) {
      return false;
    }
    if (getPostingType() != null ? !getPostingType().equals(that.getPostingType()) : that.getPostingType() != null) {
      return false;
    }
    if (arguments.containsKey("membership") != that.arguments.containsKey("membership")) {
      return false;
    }
    if (getMembership() != null ? !getMembership().equals(that.getMembership()) : that.getMembership() != null) {
      return false;
    }
    if (arguments.containsKey("allowStream") != that.arguments.containsKey("allowStream")) {
      return false;
    }
    if (getAllowStream() != that.getAllowStream()) {
      return false;
    }
    return true;
  }

  @SuppressWarnings("unchecked")
  @Override
  public int hashCode() {
    int result = 1;
    // Folds the nine values with the multiplier 31, in the order equals checks them. Nulls add 0,
    // and booleans add 1 for true and 0 for false; for example, the defaults allowVideo true and
    // allowStream false contribute 1 and 0 at their steps.
    result = 31 * result + (getMode() != null ? getMode().hashCode() : 0);
    result = 31 * result + getDefaultPostType();
    result = 31 * result + getPopToDestination();
    result = 31 * result + (getPostText() != null ? getPostText().hashCode() : 0);
    result = 31 * result + (getAllowVideo() ? 1 : 0);
    result = 31 * result + (getRecipient() != null ? getRecipient().hashCode() : 0);
    result = 31 * result + (getPostingType() != null ? getPostingType().hashCode() : 0);
    result = 31 * result + (getMembership() != null ? getMembership().hashCode() : 0);
    result = 31 * result + (getAllowStream() ? 1 : 0);
    return result;
  }

  @SuppressWarnings("unchecked")
  @Override
  public String toString() {
    // Lists every argument with its current value, printing null for nullable ones that are unset.
    return "CreateContentFragmentArgs{"
        + "mode=" + getMode()
        + ", defaultPostType=" + getDefaultPostType()
        + ", popToDestination=" + getPopToDestination()
        + ", postText=" + getPostText()
        + ", allowVideo=" + getAllowVideo()
        + ", recipient=" + getRecipient()
        + ", postingType=" + getPostingType()
        + ", membership=" + getMembership()
        + ", allowStream=" + getAllowStream()
        + "}";
  }
}
