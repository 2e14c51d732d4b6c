/*
 * Builds the navigation action that opens a chat with a chosen user. openChat wraps the recipient
 * in an OpenChat, which reports the openChat action id and packs the recipient into the
 * destination's argument Bundle; two OpenChat values are equal when they carry equal arguments and
 * the same action id.
 */
package contacts;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavDirections;

import java.io.Serializable;
import java.util.HashMap;

import social.tsu.android.R;
import social.tsu.android.data.local.models.UserBaseInfo;

/**
 * Actions from the contact pickers (navigation safe-args style).
 */
public class ContactsDirections {
  /**
   * Private, so the class only serves its static factory.
   */
  private ContactsDirections() {
  }

  @NonNull
  public static OpenChat openChat(@NonNull UserBaseInfo recipient) {
    return new OpenChat(recipient);
  }

  public static class OpenChat implements NavDirections {
    /**
     * Raw map keyed by argument name; getRecipient and getArguments both read its "recipient"
     * entry.
     */
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private OpenChat(@NonNull UserBaseInfo recipient) {
      // The annotation alone does not stop a null from Java callers, so the check fails here, at
      // creation, rather than when the bundle is built.
      if (recipient == null) {
        throw new IllegalArgumentException("Argument \"recipient\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("recipient", recipient);
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("recipient")) {
        UserBaseInfo recipient = (UserBaseInfo) arguments.get("recipient");
        // The branch is chosen by the declared type, not the value: a Parcelable UserBaseInfo is
        // stored with putParcelable, a Serializable one with putSerializable, and any other type
        // throws; a null recipient takes the parcelable path.
        if (Parcelable.class.isAssignableFrom(UserBaseInfo.class) || recipient == null) {
          __result.putParcelable("recipient", Parcelable.class.cast(recipient));
        } else if (Serializable.class.isAssignableFrom(UserBaseInfo.class)) {
          __result.putSerializable("recipient", Serializable.class.cast(recipient));
        } else {
          throw new UnsupportedOperationException(UserBaseInfo.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      return __result;
    }

    @Override
    public int getActionId() {
      return R.id.openChat;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public UserBaseInfo getRecipient() {
      return (UserBaseInfo) arguments.get("recipient");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
        return true;
      }
      if (object == null || getClass() != object.getClass()) {
        return false;
      }
      OpenChat that = (OpenChat) object;
      return arguments.equals(that.arguments) && getActionId() == that.getActionId();
    }

    @Override
    public int hashCode() {
      return 31 * arguments.hashCode() + getActionId();
    }

    @Override
    public String toString() {
      return "OpenChat(actionId=" + getActionId() + "){" + arguments + "}";
    }
  }
}
