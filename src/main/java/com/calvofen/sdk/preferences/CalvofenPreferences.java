/*
 * Keeps the SDK's persistent settings in one static store, behind an IPreferencesProvider that
 * init builds from the "main" SharedPreferences wrapped in SharedPreferencesCacheWrapper. init
 * stores the environment holder first, because setCustomPreferencesProvider reads the manifest URL
 * from it and writes that URL and the app version code. init then creates a random device id if
 * none exists yet. The remaining static setters and getters read and write single keys: login
 * cookie, account id, external user profile and default audio/video switches. onLogout blanks the
 * credential keys and clears the external profile in one batch.
 */
package com.calvofen.sdk.preferences;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.calvofen.sdk.json.ParticipantInfo;
import com.calvofen.sdk.utils.AbstractCalvofenEnvironmentHolder;

import java.util.UUID;

public class CalvofenPreferences {

    private static final String TAG = CalvofenPreferences.class.getSimpleName();
    private static final String APP_VERSION = "app_version";
    private static final String MANIFEST_URL = "manifest_url";

    private static final String LOGIN = "login";
    private static final String PASSWORD = "password";
    private static final String UPLOAD_TOKEN = "upload_token";
    private static final String COOKIE = "cookie";
    private static final String ID = "id";
    private static final String ACCOUNT_TYPE = "acct_type";
    private static final String DEFAULT_VIDEO_ON = "default_video_on";
    private static final String DEFAULT_BUILT_IN_SPEAKER_ON = "default_built_in_speaker_on";
    private static final String SDK_EXTERNAL_ID = "SDK_INTERNAL_ID";
    private static final String SDK_EXTERNAL_NAME = "SDK_EXTERNAL_NAME";
    private static final String SDK_EXTERNAL_AVATARURL = "SDK_EXTERNAL_AVATARURL";
    private static final String DEVICE_ID = "device_id";

    /**
     * Stays null until init or setCustomPreferencesProvider runs. The save helpers and most
     * getters then do nothing or return null/false, but deviceIdentifier and getLoginCookie
     * dereference it directly, so call them only after init.
     */
    private static IPreferencesProvider preferences = null;
    /**
     * Set only by init, and read by setCustomPreferencesProvider for the manifest URL, so init
     * must assign it before that call.
     */
    private static AbstractCalvofenEnvironmentHolder CalvofenEnvironmentHolder;

    private CalvofenPreferences() {
    }

    /**
     * Each call opens its own editor and applies just this one key; batched writes such as
     * onLogout use the provider's editor directly.
     */
    private static void save(String key, String value) {
        if (null != preferences) {
            preferences.edit().putString(key, value).apply();
        }
    }

    private static void save(String key, boolean value) {
        if (null != preferences) {
            preferences.edit().putBoolean(key, value).apply();
        }
    }

    @Deprecated
    public static String id() {
        // After onLogout this returns "" rather than null, because ID is written as an empty
        // string and contains still reports it.
        return (null != preferences && preferences.contains(ID)) ? preferences.getString(ID, null) : null;
    }

    public static String deviceIdentifier() {
        return preferences.getString(DEVICE_ID, null);
    }

    public static String getLoginCookie() {
        return preferences.getString(COOKIE, null);
    }

    /**
     * Only the external id decides the result; name and avatar URL may be null inside the returned
     * ParticipantInfo.
     */
    public static ParticipantInfo getSavedUserInfo() {
        String id = getSdkExternalId();
        String url = getSdkExternalAvatarurl();
        String name = getSdkExternalName();

        if (null != id) {
            return new ParticipantInfo(name, id, url);
        } else return null;
    }

    public static String getSdkExternalId() {
        return null != preferences ? preferences.getString(SDK_EXTERNAL_ID, null) : null;
    }

    public static String getSdkExternalName() {
        return null != preferences ? preferences.getString(SDK_EXTERNAL_NAME, null) : null;
    }

    public static String getSdkExternalAvatarurl() {
        return null != preferences ? preferences.getString(SDK_EXTERNAL_AVATARURL, null) : null;
    }

    public static void init(Context context, AbstractCalvofenEnvironmentHolder holder) {
        CalvofenEnvironmentHolder = holder;
        // Mode 0 is Context.MODE_PRIVATE.
        SharedPreferences mSharedPreferences = context.getSharedPreferences("main", 0);
        SharedPreferencesCacheWrapper wrap = new SharedPreferencesCacheWrapper(mSharedPreferences);
        setCustomPreferencesProvider(context, wrap);

        // The id is generated once and persisted, so later init calls keep it. This depends on
        // setCustomPreferencesProvider having set preferences on the line above.
        if (null == deviceIdentifier()) {
            save(DEVICE_ID, UUID.randomUUID().toString());
        }
    }

    public static boolean isDefaultBuiltinSpeakerOn() {
        return null != preferences && preferences.getBoolean(DEFAULT_BUILT_IN_SPEAKER_ON, false);
    }

    public static boolean isDefaultVideoOn() {
        return null != preferences && preferences.getBoolean(DEFAULT_VIDEO_ON, false);
    }

    public static void onLogout() {
        Log.d(TAG, "onLogout");
        if (null != preferences) {
            // Credential keys become "" while the external profile keys are written as null.
            // Through the cache wrapper a null string stays cached, so getSdkExternalId returns
            // null and getSavedUserInfo returns null after logout.
            preferences
                    .edit()
                    .putString(LOGIN, "")
                    .putString(PASSWORD, "")
                    .putString(UPLOAD_TOKEN, "")
                    .putString(COOKIE, "")
                    .putString(ID, "")
                    .putString(SDK_EXTERNAL_NAME, null)
                    .putString(SDK_EXTERNAL_ID, null)
                    .putString(SDK_EXTERNAL_AVATARURL, null)
                    .apply();
        }
    }

    public static void saveLoginCookie(String cookie) {
        save(COOKIE, cookie);
    }

    public static void setCustomPreferencesProvider(Context context, IPreferencesProvider provider) {
        int versionNumber;

        try {
            PackageManager manager = context.getPackageManager();
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            versionNumber = info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // A missing package entry stores version 0 instead of failing initialization.
            versionNumber = 0;
            Log.e(TAG, "Error accessing application version number", e);
        }

        // Assigned before the edit below so the manifest URL and version go into the new provider,
        // not the previous one.
        preferences = provider;

        preferences.edit()
                .putString(MANIFEST_URL, CalvofenEnvironmentHolder.getManifestUrl())
                .putInt(APP_VERSION, versionNumber)
                .apply();
    }

    public static void setDefaultBuiltInSpeakerOn(boolean defaultVideoOn) {
        save(DEFAULT_BUILT_IN_SPEAKER_ON, defaultVideoOn);
    }

    public static void setDefaultVideoOn(boolean defaultVideoOn) {
        save(DEFAULT_VIDEO_ON, defaultVideoOn);
    }

    public static void setExternalAvatarUrl(String url) {
        save(SDK_EXTERNAL_AVATARURL, url);
    }

    public static void setExternalId(String externalId) {
        save(SDK_EXTERNAL_ID, externalId);
    }

    public static void setExternalName(String externalName) {
        save(SDK_EXTERNAL_NAME, externalName);
    }

    /**
     * A null argument is ignored. Otherwise each field is saved with its own apply, and null
     * fields are written as null.
     */
    public static void setExternalUserInfo(ParticipantInfo externalUserInfo) {
        if (null == externalUserInfo) return;
        setExternalId(externalUserInfo.getExternalId());
        setExternalAvatarUrl(externalUserInfo.getAvatarUrl());
        setExternalName(externalUserInfo.getName());
    }

    public static void setId(String id) {
        if (null != preferences) {
            preferences.edit().putString(ID, id).apply();
        }
    }
}
