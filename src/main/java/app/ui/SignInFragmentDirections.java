/*
 * Describes one navigation action from a sign-in screen that leads to creating an account after a
 * third-party sign-in. The static method builds a CreateAccountFromThirdPartySignIn holding a
 * temporary account id and a required access token in a private map. The navigation component then
 * reads the action id and the argument Bundle from it. getArguments also writes invitedBy and
 * invitedByUsername, falling back to 0 and null when the map lacks them.
 */
package app.ui;

import android.os.Bundle;

import androidx.navigation.NavDirections;

import java.util.HashMap;

import social.tsu.android.R;

public class SignInFragmentDirections {
  /**
   * This is the only public way to build the action, since its constructor is private. A null
   * accessToken fails here with IllegalArgumentException.
   */
  public static CreateAccountFromThirdPartySignIn createAccountFromThirdPartySignIn(
      int temporaryAccountId, String accessToken) {
    return new CreateAccountFromThirdPartySignIn(temporaryAccountId, accessToken);
  }

  public static class CreateAccountFromThirdPartySignIn implements NavDirections {
    private final HashMap values = new HashMap();

    private CreateAccountFromThirdPartySignIn(int temporaryAccountId, String accessToken) {
      // The id is stored before the token check, but an exception discards the half-filled object
      // anyway.
      values.put("temporaryAccountId", temporaryAccountId);
      if (accessToken == null) {
        throw new IllegalArgumentException("Argument \"accessToken\" is marked as non-null but was passed a null value.");
      }
      values.put("accessToken", accessToken);
    }

    @SuppressWarnings("unchecked")
    @Override
    public int getActionId() {
      return R.id.createAccountFromThirdPartySignIn;
    }

    @SuppressWarnings("unchecked")
    @Override
    public Bundle getArguments() {
      // A new Bundle is built on every call, so changing it does not touch this object's map.
      Bundle __result = new Bundle();
      if (values.containsKey("temporaryAccountId")) {
        int temporaryAccountId = (int) values.get("temporaryAccountId");
        __result.putInt("temporaryAccountId", temporaryAccountId);
      }
      if (values.containsKey("accessToken")) {
        String accessToken = (String) values.get("accessToken");
        __result.putString("accessToken", accessToken);
      }
      // Keys missing from the map are written with defaults, so the bundle carries all four keys.
      // For example, id 7 and token abc give temporaryAccountId 7, accessToken abc, invitedBy 0
      // and invitedByUsername null.
      if (values.containsKey("invitedBy")) {
        int invitedBy = (int) values.get("invitedBy");
        __result.putInt("invitedBy", invitedBy);
      } else {
        __result.putInt("invitedBy", 0);
      }
      if (values.containsKey("invitedByUsername")) {
        String invitedByUsername = (String) values.get("invitedByUsername");
        __result.putString("invitedByUsername", invitedByUsername);
      } else {
        __result.putString("invitedByUsername", null);
      }
      return __result;
    }

    @SuppressWarnings("unchecked")
    public int getTemporaryAccountId() {
      return (int) values.get("temporaryAccountId");
    }

    @SuppressWarnings("unchecked")
    public String getAccessToken() {
      return (String) values.get("accessToken");
    }

    @SuppressWarnings("unchecked")
    public int getInvitedBy() {
      // Falls back to 0 when the key is absent, which avoids unboxing a null.
      return values.containsKey("invitedBy") ? (int) values.get("invitedBy") : 0;
    }

    @SuppressWarnings("unchecked")
    public String getInvitedByUsername() {
      // Returns null when the key is absent.
      return (String) values.get("invitedByUsername");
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
      CreateAccountFromThirdPartySignIn that = (CreateAccountFromThirdPartySignIn) object;
      if (values.containsKey("temporaryAccountId") != that.values.containsKey("temporaryAccountId")) {
        return false;
      }
      if (getTemporaryAccountId() != that.getTemporaryAccountId()) {
        return false;
      }
      if (values.containsKey("accessToken") != that.values.containsKey("accessToken")) {
        return false;
      }
      if (getAccessToken() != null ? !getAccessToken().equals(that.getAccessToken()) : that.getAccessToken() != null) {
        return false;
      }
      if (values.containsKey("invitedBy") != that.values.containsKey("invitedBy")) {
        return false;
      }
      if (getInvitedBy() != that.getInvitedBy()) {
        return false;
      }
      if (values.containsKey("invitedByUsername") != that.values.containsKey("invitedByUsername")) {
        return false;
      }
      if (getInvitedByUsername() != null ? !getInvitedByUsername().equals(that.getInvitedByUsername()) : that.getInvitedByUsername() != null) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    @SuppressWarnings("unchecked")
    public int hashCode() {
      int result = 1;
      // Mixes the four arguments and the action id with multiplier 31 from a start of 1. Null
      // strings count as 0, and invitedBy is 0 when unset.
      result = 31 * result + getTemporaryAccountId();
      result = 31 * result + (getAccessToken() != null ? getAccessToken().hashCode() : 0);
      result = 31 * result + getInvitedBy();
      result = 31 * result + (getInvitedByUsername() != null ? getInvitedByUsername().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    @SuppressWarnings("unchecked")
    public String toString() {
      // The action id is printed before the braces, then each argument, with an unset
      // invitedByUsername shown as null.
      return "CreateAccountFromThirdPartySignIn(actionId=" + getActionId() + "){"
          + "temporaryAccountId=" + getTemporaryAccountId()
          + ", accessToken=" + getAccessToken()
          + ", invitedBy=" + getInvitedBy()
          + ", invitedByUsername=" + getInvitedByUsername()
          + "}";
    }
  }
}
