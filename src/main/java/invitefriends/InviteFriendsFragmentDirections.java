/*
 * Builds NavDirections objects: two static factories each return an action holding required
 * non-null strings. The navigation component reads getActionId to pick the route and getArguments
 * to get a Bundle of those strings; equals, hashCode and toString cover the same values plus the
 * id.
 */
package invitefriends;

import android.os.Bundle;

import androidx.navigation.NavDirections;

import java.util.HashMap;

import social.tsu.android.R;

public class InviteFriendsFragmentDirections {
  /**
   * A null argument makes the constructor throw IllegalArgumentException, so a returned action
   * always holds both strings.
   */
  public static InviteContactsAction actionToInviteContacts(String inviteLink,
      String username) {
    return new InviteContactsAction(inviteLink, username);
  }

  /**
   * Same contract as the contacts action, with profileUrl as a third required string; inviteLink
   * is checked first, so when several arguments are null the message names the earliest one.
   */
  public static OpenQrCodeAction actionToOpenQrCode(String inviteLink,
      String username, String profileUrl) {
    return new OpenQrCodeAction(inviteLink, username, profileUrl);
  }

  public static class InviteContactsAction implements NavDirections {
    /**
     * Raw map keyed by argument name; it is filled only in the constructor and read back through
     * unchecked casts to String.
     */
    private final HashMap values = new HashMap();

    /**
     * Each value is checked just before it is stored, so a null username throws after inviteLink
     * is already in the map, but the half-built object is never returned.
     */
    private InviteContactsAction(String inviteLink, String username) {
      if (inviteLink == null) {
        throw new IllegalArgumentException("Argument \"inviteLink\" is marked as non-null but was passed a null value.");
      }
      this.values.put("inviteLink", inviteLink);
      if (username == null) {
        throw new IllegalArgumentException("Argument \"username\" is marked as non-null but was passed a null value.");
      }
      this.values.put("username", username);
    }

    @SuppressWarnings("unchecked")
    @Override
    public Bundle getArguments() {
      // A new Bundle is built on every call; the constructor stores both keys, so both containsKey
      // tests pass and the Bundle always carries inviteLink and username.
      Bundle __result = new Bundle();
      if (values.containsKey("inviteLink")) {
        String inviteLink = (String) values.get("inviteLink");
        __result.putString("inviteLink", inviteLink);
      }
      if (values.containsKey("username")) {
        String username = (String) values.get("username");
        __result.putString("username", username);
      }
      return __result;
    }

    @Override
    public int getActionId() {
      return R.id.action_inviteFriendsFragment_to_inviteContactsFragment;
    }

    @SuppressWarnings("unchecked")
    public String getInviteLink() {
      return (String) values.get("inviteLink");
    }

    @SuppressWarnings("unchecked")
    public String getUsername() {
      return (String) values.get("username");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      InviteContactsAction that = (InviteContactsAction) object;
      if (this.values.containsKey("inviteLink") != that.values.containsKey("inviteLink")) {
        return false;
      }
      if (getInviteLink() != null ? !getInviteLink().equals(that.getInviteLink()) : that.getInviteLink() != null) {
        return false;
      }
      if (this.values.containsKey("username") != that.values.containsKey("username")) {
        return false;
      }
      if (getUsername() != null ? !getUsername().equals(that.getUsername()) : that.getUsername() != null) {
        return false;
      }
      // Both sides are the same class here, and getActionId returns one fixed id per class, so in
      // practice equality rests on the strings.
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      result = 31 * result + (getInviteLink() != null ? getInviteLink().hashCode() : 0);
      result = 31 * result + (getUsername() != null ? getUsername().hashCode() : 0);
      // Example: with hashes a for inviteLink and u for username and action id d, the result is
      // ((31 + a) * 31 + u) * 31 + d, wrapping on int overflow; a null string counts as 0.
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      // The printed label differs from the class name; only the id and the argument values come
      // from the object.
      return "ActionInviteFriendsFragmentToInviteContactsFragment(actionId=" + getActionId() + "){"
          + "inviteLink=" + getInviteLink()
          + ", username=" + getUsername()
          + "}";
    }
  }

  /**
   * Mirrors InviteContactsAction with a third key, profileUrl, kept in the same order for storage,
   * the Bundle, equality and the hash.
   */
  public static class OpenQrCodeAction implements NavDirections {
    private final HashMap values = new HashMap();

    private OpenQrCodeAction(String inviteLink, String username,
        String profileUrl) {
      if (inviteLink == null) {
        throw new IllegalArgumentException("Argument \"inviteLink\" is marked as non-null but was passed a null value.");
      }
      this.values.put("inviteLink", inviteLink);
      if (username == null) {
        throw new IllegalArgumentException("Argument \"username\" is marked as non-null but was passed a null value.");
      }
      this.values.put("username", username);
      if (profileUrl == null) {
        throw new IllegalArgumentException("Argument \"profileUrl\" is marked as non-null but was passed a null value.");
      }
      this.values.put("profileUrl", profileUrl);
    }

    @SuppressWarnings("unchecked")
    @Override
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (values.containsKey("inviteLink")) {
        String inviteLink = (String) values.get("inviteLink");
        __result.putString("inviteLink", inviteLink);
      }
      if (values.containsKey("username")) {
        String username = (String) values.get("username");
        __result.putString("username", username);
      }
      // profileUrl is checked non-null in the constructor, so the Bundle always carries all three
      // strings.
      if (values.containsKey("profileUrl")) {
        String profileUrl = (String) values.get("profileUrl");
        __result.putString("profileUrl", profileUrl);
      }
      return __result;
    }

    @Override
    public int getActionId() {
      return R.id.openQrCodeFragment;
    }

    @SuppressWarnings("unchecked")
    public String getInviteLink() {
      return (String) values.get("inviteLink");
    }

    @SuppressWarnings("unchecked")
    public String getUsername() {
      return (String) values.get("username");
    }

    @SuppressWarnings("unchecked")
    public String getProfileUrl() {
      return (String) values.get("profileUrl");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      OpenQrCodeAction that = (OpenQrCodeAction) object;
      if (this.values.containsKey("inviteLink") != that.values.containsKey("inviteLink")) {
        return false;
      }
      if (getInviteLink() != null ? !getInviteLink().equals(that.getInviteLink()) : that.getInviteLink() != null) {
        return false;
      }
      if (this.values.containsKey("username") != that.values.containsKey("username")) {
        return false;
      }
      if (getUsername() != null ? !getUsername().equals(that.getUsername()) : that.getUsername() != null) {
        return false;
      }
      if (this.values.containsKey("profileUrl") != that.values.containsKey("profileUrl")) {
        return false;
      }
      if (getProfileUrl() != null ? !getProfileUrl().equals(that.getProfileUrl()) : that.getProfileUrl() != null) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      result = 31 * result + (getInviteLink() != null ? getInviteLink().hashCode() : 0);
      result = 31 * result + (getUsername() != null ? getUsername().hashCode() : 0);
      result = 31 * result + (getProfileUrl() != null ? getProfileUrl().hashCode() : 0);
      // Example: for hashes a, u and p and id d, the result is (((31 + a) * 31 + u) * 31 + p) * 31
      // + d in wrapping int arithmetic.
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "OpenQrCodeFragment(actionId=" + getActionId() + "){"
          + "inviteLink=" + getInviteLink()
          + ", username=" + getUsername()
          + ", profileUrl=" + getProfileUrl()
          + "}";
    }
  }
}
