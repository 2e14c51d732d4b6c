/*
 * Holds the signed-in session in static state. save stores the server's login response,
 * setCurrentUser stores the loaded profile, and clear drops both along with the shops and changed
 * display cases. Every change ends in refresh, which copies the derived id, names, picture, age
 * and login flag into the public fields and publishes the id through userIdLive. The profile
 * counts only while its id matches the session's; otherwise the session's own fields are used. The
 * saved "remember me" login lives apart, in encrypted preferences read through prefs.
 */
package app.chat;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Looper;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.security.crypto.EncryptedSharedPreferences;
import androidx.security.crypto.MasterKey;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import kotlin.Pair;
import social.tsu.android.data.local.models.UserBaseInfo;
import social.tsu.android.network.model.CreateAccountResponse;
import social.tsu.android.network.model.UserProfile;

/**
 * The signed-in user's session: the login response the server returned (id, names, token), the
 * user's shops, and the saved login of "remember me". The public fields mirror the session and
 * are refreshed whenever it changes.
 */
public final class UserSession {

    private static final String PREFS_NAME = "user_session";
    private static final String KEY_USERNAME = "saved_username";
    private static final String KEY_PASSWORD = "saved_password";
    private static final int PAGE_SIZE = 20;

    /**
     * Both fields are single shared objects; screenDensityHelper is a CurrentIds, which gives the
     * id and its LiveData.
     */
    public static final UserSession instance = new UserSession();
    public static final CurrentIds screenDensityHelper = new CurrentIds();

    private static CreateAccountResponse session;
    private static UserProfile profile;
    private static final List<Integer> allowedShops = new ArrayList<>();
    private static final Set<Integer> changedDisplayCaseIds = new LinkedHashSet<>();
    private static final MutableLiveData<Integer> userIdLive = new MutableLiveData<>();

    /**
     * Public copies of derived values. They change only in refresh, so a direct write is
     * overwritten by the next session change.
     */
    public static Integer userId;
    public static Integer currentUserId;
    public static Integer schema;
    public static String username;
    public static String currentUsername;
    public static String currentUserTag;
    public static String name;
    public static String profileUrl;
    public static String referrerName;
    public static boolean isAgeValid;
    public static boolean isLoggedIn;
    public static UserBaseInfo currentUser;
    /**
     * The same list object as allowedShops, so it follows every change without refresh.
     */
    public static List<Integer> userIds = allowedShops;

    private UserSession() {
    }

    /** The session token the server issued at log in, or null when nobody is signed in. */
    public String getAuthToken() {
        CreateAccountResponse current = session;
        return current == null ? null : current.getAuthToken();
    }

    /**
     * getUserId still reads the previous session here, so the shops survive only when the new
     * response has the same id. A null response always clears them.
     */
    public static synchronized void save(CreateAccountResponse response) {
        // Another user's session: the shops of the one before are not theirs.
        if (response == null || !java.util.Objects.equals(getUserId(), response.getId())) allowedShops.clear();
        session = response;
        refresh();
    }

    /**
     * saveAccount and saveLoginResponse both call the same save.
     */
    public static void saveAccount(CreateAccountResponse response) {
        save(response);
    }

    public static void saveLoginResponse(CreateAccountResponse response) {
        save(response);
    }

    /**
     * The signed-in user's profile as last loaded; its names and picture take precedence, and its
     * shop ids are the shops the user may add products to.
     */
    public static synchronized void setCurrentUser(UserProfile userProfile) {
        profile = userProfile;
        // The profile is kept even when it belongs to another user. Only the signed-in user's own
        // profile replaces the shops, and then even a null shop list empties them.
        UserProfile own = ownProfile();
        if (own != null) {
            allowedShops.clear();
            if (own.getShopIds() != null) {
                for (Integer shopId : own.getShopIds()) {
                    // Null and zero ids are skipped; for example, shop ids [3, null, 0, 7] leave
                    // allowedShops as [3, 7].
                    if (shopId != null && shopId != 0) allowedShops.add(shopId);
                }
            }
        }
        refresh();
    }

    public static void saveProfile(UserProfile userProfile) {
        setCurrentUser(userProfile);
    }

    /** The loaded profile, when it is the signed-in user's. */
    private static UserProfile ownProfile() {
        UserProfile current = profile;
        Integer id = getUserId();
        // Null when there is no session, no profile, or the profile belongs to another user.
        return current != null && id != null && id == current.getId() ? current : null;
    }

    /**
     * Does not touch the saved login; clearSavedCredentials removes that.
     */
    public static synchronized void clear() {
        session = null;
        profile = null;
        allowedShops.clear();
        changedDisplayCaseIds.clear();
        refresh();
    }

    public static CreateAccountResponse getCurrentSession() {
        return session;
    }

    /**
     * Needs both a session and a token, so a session whose token is null counts as signed out.
     */
    public static boolean isLoggedIn() {
        return session != null && session.getAuthToken() != null;
    }

    public static Integer getUserId() {
        CreateAccountResponse current = session;
        return current == null ? null : current.getId();
    }

    public static Integer currentUserId() {
        return getUserId();
    }

    public static Integer getCurrentUserId() {
        return getUserId();
    }

    public static Integer getId() {
        return getUserId();
    }

    public static Integer myUserId() {
        return getUserId();
    }

    public static Integer getUserKey() {
        return getUserId();
    }

    /**
     * The profile's username wins when present, else the login response's username is used;
     * returns null without a session.
     */
    public static String currentUsername() {
        UserProfile own = ownProfile();
        if (own != null && own.getUsername() != null) return own.getUsername();
        CreateAccountResponse current = session;
        return current == null ? null : current.getUsername();
    }

    public static String currentUserName() {
        return currentUsername();
    }

    public static String getPictureUrl() {
        UserProfile own = ownProfile();
        if (own != null && own.getProfilePictureUrl() != null) return own.getProfilePictureUrl();
        CreateAccountResponse current = session;
        return current == null ? null : current.getProfilePic();
    }

    public static String currentAvatarUrl() {
        return getPictureUrl();
    }

    /**
     * Falls back to the login response's fields when the profile is missing or belongs to another
     * user.
     */
    public static UserBaseInfo currentUser() {
        CreateAccountResponse current = session;
        if (current == null) return null;
        UserProfile own = ownProfile();
        if (own != null) return own.toUserBaseInfo();
        return new UserBaseInfo(current.getId(), current.getUsername(), current.getFullName(),
                current.getProfilePic(), current.getVerified(), current.isFollowing(),
                current.isFriend());
    }

    public static UserBaseInfo getCurrentUser() {
        return currentUser();
    }

    /** The shops (display cases) the user may add products to. */
    public static List<Integer> getAllowedShops() {
        // Returns the live list itself, not a copy, so callers see later changes, and any change
        // they make alters the session's shops.
        return allowedShops;
    }

    public static List<Integer> userIds() {
        return allowedShops;
    }

    public static List<Integer> getDisplayCaseIds() {
        return allowedShops;
    }

    /** Display cases changed in this session, so that their cached copies are reloaded. */
    public static Set<Integer> changedDisplayCaseIds() {
        // Keeps insertion order. save leaves it as is; only clear empties it.
        return changedDisplayCaseIds;
    }

    public static boolean isLargeScreen() {
        // Reads the system's configuration, not the app's. After masking, both LARGE and XLARGE
        // pass, since the size classes are ordered.
        int size = Resources.getSystem().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK;
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /** Keeps the login for the next start ("remember me"), encrypted. */
    public static void saveCredentials(Context context, String username, String password) {
        prefs(context).edit()
                .putString(KEY_USERNAME, username)
                .putString(KEY_PASSWORD, password)
                .apply();
    }

    public static void saveLogin(Context context, String username, String password) {
        saveCredentials(context, username, password);
    }

    /** The saved username and password; empty strings when none are saved. */
    public static Pair<String, String> getSavedCredentials(Context context) {
        // Both values default to empty strings when nothing was saved, so callers never get null.
        SharedPreferences preferences = prefs(context);
        return new Pair<>(preferences.getString(KEY_USERNAME, ""),
                preferences.getString(KEY_PASSWORD, ""));
    }

    public static void clearSavedCredentials(Context context) {
        prefs(context).edit().remove(KEY_USERNAME).remove(KEY_PASSWORD).apply();
    }

    /** The saved login's preferences, encrypted with a key of the Android Keystore. */
    private static SharedPreferences prefs(Context context) {
        // Each call rebuilds the master key and reopens the file from the application context. A
        // key or I/O failure becomes an unchecked IllegalStateException.
        Context app = context.getApplicationContext();
        try {
            MasterKey masterKey = new MasterKey.Builder(app)
                    .setKeyScheme(MasterKey.KeyScheme.AES256_GCM)
                    .build();
            return EncryptedSharedPreferences.create(app, PREFS_NAME, masterKey,
                    EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                    EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM);
        } catch (GeneralSecurityException | IOException e) {
            throw new IllegalStateException("The saved login's preferences can't be opened", e);
        }
    }

    private static void refresh() {
        CreateAccountResponse current = session;
        Integer id = getUserId();
        userId = id;
        currentUserId = id;
        schema = id;
        username = currentUsername();
        currentUsername = username;
        currentUserTag = username;
        referrerName = username;
        UserProfile own = ownProfile();
        // The profile's full name wins when the profile is the user's own and has one; otherwise
        // the session's full name is used.
        name = own != null && own.getFullName() != null ? own.getFullName()
                : current == null ? null : current.getFullName();
        profileUrl = getPictureUrl();
        // A null session or birthday gives false.
        isAgeValid = current != null && isAdult(current.getBirthday());
        isLoggedIn = isLoggedIn();
        currentUser = currentUser();
        // setValue may only be called on the main thread. Other threads post instead, so observers
        // see the new id a little later.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            userIdLive.setValue(id);
        } else {
            userIdLive.postValue(id);
        }
    }

    /** A birthday "yyyy-MM-dd..." more than 17 years ago counts as adult, as BirthDate does. */
    private static boolean isAdult(String birthday) {
        // Strings shorter than ten characters fail. Characters 0-3 are read as the year, 5-6 as
        // the month and 8-9 as the day; the separators at 4 and 7 are not checked.
        if (birthday == null || birthday.length() < 10) return false;
        try {
            int year = Integer.parseInt(birthday.substring(0, 4));
            int month = Integer.parseInt(birthday.substring(5, 7));
            int day = Integer.parseInt(birthday.substring(8, 10));
            Calendar limit = Calendar.getInstance();
            // The limit is the current time minus 17 years; a birthday strictly before it counts
            // as adult.
            limit.add(Calendar.YEAR, -17);
            // The month is lowered by one because Calendar months count from 0. GregorianCalendar
            // is lenient, so a month of 13 rolls into the next year rather than failing.
            return new GregorianCalendar(year, month - 1, day).getTime().before(limit.getTime());
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /** The current user's ids, read from any thread; also observable. */
    public static final class CurrentIds {

        private CurrentIds() {
        }

        public Integer currentUserId() {
            return getUserId();
        }

        /**
         * Returns the same LiveData that refresh updates, so observers hear of every session
         * change, including sign-out as null.
         */
        public LiveData<Integer> observeUserId() {
            return userIdLive;
        }
    }

    /** Static access to the current user's ids and the page size of cached lists. */
    public static final class ScreenDensityHelper {

        private ScreenDensityHelper() {
        }

        public static Integer getUserId() {
            return UserSession.getUserId();
        }

        public static Integer currentUserId() {
            return UserSession.getUserId();
        }

        public static Integer getPageSize() {
            return PAGE_SIZE;
        }

        /** The signed-in user's id, as the account deletion names it. */
        public static Integer currentFamilyCircleId() {
            return UserSession.getUserId();
        }
    }
}
