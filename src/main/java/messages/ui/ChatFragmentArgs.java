/*
 * Reads and writes ChatFragment's one argument, "recipient", a UserBaseInfo kept in a Bundle.
 * fromBundle copies it into the private map, or stores null when the key is absent. toBundle puts
 * the value back as a Parcelable, so a round trip keeps it.
 */
package messages.ui;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavArgs;

import java.util.HashMap;

import social.tsu.android.data.local.models.UserBaseInfo;

/**
 * Navigation arguments for ChatFragment (navigation safe-args style): "recipient", the user the
 * conversation is with, nullable.
 */
public class ChatFragmentArgs implements NavArgs {
  private final HashMap arguments = new HashMap();

  private ChatFragmentArgs() {
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static ChatFragmentArgs fromBundle(@NonNull Bundle bundle) {
    ChatFragmentArgs __result = new ChatFragmentArgs();
    // Setting the class loader lets the bundle unmarshal UserBaseInfo with the app's classes.
    bundle.setClassLoader(ChatFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("recipient")) {
      UserBaseInfo recipient = (UserBaseInfo) bundle.get("recipient");
      __result.arguments.put("recipient", recipient);
    } else {
      __result.arguments.put("recipient", null);
    }
    return __result;
  }

  @Nullable
  public UserBaseInfo getRecipient() {
    return (UserBaseInfo) arguments.get("recipient");
  }

  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    __result.putParcelable("recipient", getRecipient());
    return __result;
  }
}
