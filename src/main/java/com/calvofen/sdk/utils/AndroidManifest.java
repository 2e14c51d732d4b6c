package com.calvofen.sdk.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

/**
 * Helper class to read data from the AndroidManifest.
 */
public final class AndroidManifest {

    private static final String TAG = AndroidManifest.class.getSimpleName();

    private AndroidManifest() {
    }

    /**
     * Reads the key from the AndroidManifest.
     *
     * @param context a context
     * @param key     the key to read
     * @param dev_key the value to return when the key is not found
     * @return if found, the value. dev_key otherwise
     */
    public static String readMetadata(Context context,
                                      String key,
                                      String dev_key) {
        // Only NameNotFoundException is caught here; other exceptions reach the caller.
        try {
            PackageManager packageManager = context.getPackageManager();
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle aBundle = applicationInfo.metaData;

            // Starts empty, so a missing key, a null value or an unsupported type all end in
            // dev_key.
            String ret = "";
            Log.d(TAG, "readMetadata: checking for " + key);

            if (null != aBundle && aBundle.containsKey(key)) {
                Object object = aBundle.get(key);
                Log.d(TAG, "readMetadata: object ? " + object);
                if (null != object) {
                    Log.d(TAG, "readMetadata: klass := " + object.getClass().getSimpleName());
                    if (object instanceof Integer) {
                        // An Integer is treated as a string resource id and resolved through the
                        // context, not turned into its digits.
                        ret = context.getString(aBundle.getInt(key));
                    } else if (object instanceof String) {
                        ret = (String) object;
                    } else if (object instanceof Boolean) {
                        ret = ((Boolean) object) ? "true" : "false";
                    }
                }
            }
            // An empty result counts as not found, so dev_key is returned.
            if (!TextUtils.isEmpty(ret)) return ret;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            if (e.getMessage() != null) {
                Log.d(TAG, "readMetadata: " + e.getMessage());
            }
        }
        return dev_key;
    }

    public static int readMetadataInt(Context context,
                                      String key,
                                      int otherKey) {
        try {
            // Uses readMetadata with a null fallback. A String "42" gives 42; a missing key gives
            // otherKey.
            String result = readMetadata(context, key, null);
            if (!TextUtils.isEmpty(result)) {
                return Integer.parseInt(result);
            }
        } catch (Exception e) {

        }

        // A plain integer value that is not a string resource id is returned as is.
        try {
            Bundle aBundle = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            if (null != aBundle && aBundle.get(key) instanceof Integer) {
                return aBundle.getInt(key);
            }
        } catch (PackageManager.NameNotFoundException e) {

        }

        return otherKey;
    }
}
