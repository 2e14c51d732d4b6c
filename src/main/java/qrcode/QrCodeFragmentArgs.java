package qrcode;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

/**
 * Navigation arguments of the QR code screen (InviteFriendsFragmentDirections.OpenQrCodeAction):
 * the invite link drawn as the code, the user's name and picture shown above it.
 */
public class QrCodeFragmentArgs implements NavArgs {
  private String inviteLink;
  private String username;
  private String profileImageUrl;

  private QrCodeFragmentArgs() {
  }

  @NonNull
  public static QrCodeFragmentArgs fromBundle(@NonNull Bundle bundle) {
    bundle.setClassLoader(QrCodeFragmentArgs.class.getClassLoader());
    if (!bundle.containsKey("inviteLink")) {
      throw new IllegalArgumentException("Required argument \"inviteLink\" is missing and does not have an android:defaultValue");
    }
    QrCodeFragmentArgs result = new QrCodeFragmentArgs();
    result.inviteLink = bundle.getString("inviteLink");
    result.username = bundle.getString("username");
    result.profileImageUrl = bundle.getString("profileUrl");
    return result;
  }

  public String getInviteLink() {
    return inviteLink;
  }

  public String getUsername() {
    return username;
  }

  public String getProfileImageUrl() {
    return profileImageUrl;
  }
}
