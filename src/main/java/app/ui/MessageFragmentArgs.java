/*
 * Wraps the single message argument of a navigation Bundle. fromBundle copies it into a private
 * map, getMessage reads it back, and equals, hashCode and toString compare or print it by value.
 */
package app.ui;

import android.os.Bundle;

import androidx.navigation.NavArgs;

import java.util.HashMap;

public class MessageFragmentArgs implements NavArgs {
  private final HashMap values = new HashMap();

  private MessageFragmentArgs() {
  }

  @SuppressWarnings("unchecked")
  public static MessageFragmentArgs fromBundle(Bundle bundle) {
    MessageFragmentArgs __result = new MessageFragmentArgs();
    bundle.setClassLoader(MessageFragmentArgs.class.getClassLoader());
    // A present message must be non-null, or an IllegalArgumentException is thrown. An absent key
    // gets the text Default Message, so after fromBundle getMessage never returns null.
    if (bundle.containsKey("message")) {
      String message;
      message = bundle.getString("message");
      if (message == null) {
          throw new IllegalArgumentException("Argument \"message\" is marked as non-null but was passed a null value.");
      }
      __result.values.put("message", message);
    } else {
      __result.values.put("message", "Default Message");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  public String getMessage() {
    return (String) values.get("message");
  }

  @Override
  @SuppressWarnings("unchecked")
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    MessageFragmentArgs that = (MessageFragmentArgs) object;
    if (values.containsKey("message") != that.values.containsKey("message")) {
      return false;
    }
    if (getMessage() != null ? !getMessage().equals(that.getMessage()) : that.getMessage() != null) {
      return false;
    }
    return true;
  }

  @Override
  @SuppressWarnings("unchecked")
  public int hashCode() {
    int result = 1;
    // The result is 31 plus the message's String hash, because the start value 1 is multiplied by
    // 31 first.
    result = 31 * result + (getMessage() != null ? getMessage().hashCode() : 0);
    return result;
  }

  @Override
  @SuppressWarnings("unchecked")
  public String toString() {
    return "MessageFragmentArgs{"
        + "message=" + getMessage()
        + "}";
  }
}
