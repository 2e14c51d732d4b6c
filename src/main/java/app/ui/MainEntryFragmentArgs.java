/*
 * Reads the optional arguments of a main-entry screen out of a navigation Bundle into a private
 * map and exposes them through typed getters, with value-based equals, hashCode and toString.
 * fromBundle is the only way to get an instance, since the constructor is private, and it fills
 * every one of the seven keys, so the getters never meet a missing key. When the bundle lacks a
 * key, integers default to 0, the boolean to false and the strings to null.
 */
package app.ui;

import android.os.Bundle;

import androidx.navigation.NavArgs;

import java.util.HashMap;

public class MainEntryFragmentArgs implements NavArgs {
  /**
   * Keyed by argument name. The unboxing getters such as getInvitedBy rely on each key being
   * present, since casting a missing entry to int would throw a NullPointerException.
   */
  private final HashMap values = new HashMap();

  private MainEntryFragmentArgs() {
  }

  @SuppressWarnings("unchecked")
  public static MainEntryFragmentArgs fromBundle(Bundle bundle) {
    MainEntryFragmentArgs __result = new MainEntryFragmentArgs();
    // The class loader is set before any read so the bundle can unparcel its contents with this
    // app's classes.
    bundle.setClassLoader(MainEntryFragmentArgs.class.getClassLoader());
    // A present key is taken as it is. For example, a bundle holding only invitedBy=42 yields
    // invitedBy 42, email null, hubspotId 0, verificationCode 0 and legacyUserFlag false.
    if (bundle.containsKey("invitedBy")) {
      int invitedBy;
      invitedBy = bundle.getInt("invitedBy");
      __result.values.put("invitedBy", invitedBy);
    } else {
      __result.values.put("invitedBy", 0);
    }
    if (bundle.containsKey("email")) {
      String email;
      // A string key that is present but holds null is stored as null without an exception, so
      // getEmail cannot tell a present null from an absent key.
      email = bundle.getString("email");
      __result.values.put("email", email);
    } else {
      __result.values.put("email", null);
    }
    if (bundle.containsKey("invitedByUsername")) {
      String invitedByUsername;
      invitedByUsername = bundle.getString("invitedByUsername");
      __result.values.put("invitedByUsername", invitedByUsername);
    } else {
      __result.values.put("invitedByUsername", null);
    }
    if (bundle.containsKey("hubspotId")) {
      int hubspotId;
      hubspotId = bundle.getInt("hubspotId");
      __result.values.put("hubspotId", hubspotId);
    } else {
      __result.values.put("hubspotId", 0);
    }
    if (bundle.containsKey("verificationCode")) {
      int verificationCode;
      verificationCode = bundle.getInt("verificationCode");
      __result.values.put("verificationCode", verificationCode);
    } else {
      __result.values.put("verificationCode", 0);
    }
    if (bundle.containsKey("legacyUserFlag")) {
      boolean legacyUserFlag;
      legacyUserFlag = bundle.getBoolean("legacyUserFlag");
      __result.values.put("legacyUserFlag", legacyUserFlag);
    } else {
      __result.values.put("legacyUserFlag", false);
    }
    if (bundle.containsKey("oldUserName")) {
      String oldUserName;
      oldUserName = bundle.getString("oldUserName");
      __result.values.put("oldUserName", oldUserName);
    } else {
      __result.values.put("oldUserName", null);
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  public int getInvitedBy() {
    return (int) values.get("invitedBy");
  }

  @SuppressWarnings("unchecked")
  public String getEmail() {
    return (String) values.get("email");
  }

  @SuppressWarnings("unchecked")
  public String getInvitedByUsername() {
    return (String) values.get("invitedByUsername");
  }

  @SuppressWarnings("unchecked")
  public int getHubspotId() {
    return (int) values.get("hubspotId");
  }

  @SuppressWarnings("unchecked")
  public int getVerificationCode() {
    return (int) values.get("verificationCode");
  }

  @SuppressWarnings("unchecked")
  public boolean getLegacyUserFlag() {
    return (boolean) values.get("legacyUserFlag");
  }

  @SuppressWarnings("unchecked")
  public String getOldUserName() {
    return (String) values.get("oldUserName");
  }

  /**
   * Compares field by field in declaration order, first checking that both maps have the key and
   * then comparing the value. Strings use equals, and null matches only null.
   */
  @Override
  @SuppressWarnings("unchecked")
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    MainEntryFragmentArgs that = (MainEntryFragmentArgs) object;
    if (values.containsKey("invitedBy") != that.values.containsKey("invitedBy")) {
      return false;
    }
    if (getInvitedBy() != that.getInvitedBy()) {
      return false;
    }
    if (values.containsKey("email") != that.values.containsKey("email")) {
      return false;
    }
    if (getEmail() != null ? !getEmail().equals(that.getEmail()) : that.getEmail() != null) {
      return false;
    }
    if (values.containsKey("invitedByUsername") != that.values.containsKey("invitedByUsername")) {
      return false;
    }
    if (getInvitedByUsername() != null ? !getInvitedByUsername().equals(that.getInvitedByUsername()) : that.getInvitedByUsername() != null) {
      return false;
    }
    if (values.containsKey("hubspotId") != that.values.containsKey("hubspotId")) {
      return false;
    }
    if (getHubspotId() != that.getHubspotId()) {
      return false;
    }
    if (values.containsKey("verificationCode") != that.values.containsKey("verificationCode")) {
      return false;
    }
    if (getVerificationCode() != that.getVerificationCode()) {
      return false;
    }
    if (values.containsKey("legacyUserFlag") != that.values.containsKey("legacyUserFlag")) {
      return false;
    }
    if (getLegacyUserFlag() != that.getLegacyUserFlag()) {
      return false;
    }
    if (values.containsKey("oldUserName") != that.values.containsKey("oldUserName")) {
      return false;
    }
    if (getOldUserName() != null ? !getOldUserName().equals(that.getOldUserName()) : that.getOldUserName() != null) {
      return false;
    }
    return true;
  }

  @Override
  @SuppressWarnings("unchecked")
  public int hashCode() {
    int result = 1;
    // Folds the seven values with multiplier 31 starting from 1; null strings and false count as 0
    // and true as 1. With all defaults the result is 31 to the seventh power, 27512614111, which
    // wraps in int arithmetic to 1742810335.
    result = 31 * result + getInvitedBy();
    result = 31 * result + (getEmail() != null ? getEmail().hashCode() : 0);
    result = 31 * result + (getInvitedByUsername() != null ? getInvitedByUsername().hashCode() : 0);
    result = 31 * result + getHubspotId();
    result = 31 * result + getVerificationCode();
    result = 31 * result + (getLegacyUserFlag() ? 1 : 0);
    result = 31 * result + (getOldUserName() != null ? getOldUserName().hashCode() : 0);
    return result;
  }

  @Override
  @SuppressWarnings("unchecked")
  public String toString() {
    // Null strings appear as the text null, for example invitedBy=0, email=null.
    return "MainEntryFragmentArgs{"
        + "invitedBy=" + getInvitedBy()
        + ", email=" + getEmail()
        + ", invitedByUsername=" + getInvitedByUsername()
        + ", hubspotId=" + getHubspotId()
        + ", verificationCode=" + getVerificationCode()
        + ", legacyUserFlag=" + getLegacyUserFlag()
        + ", oldUserName=" + getOldUserName()
        + "}";
  }
}
