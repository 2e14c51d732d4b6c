/*
 * Static argument and environment checks for the SDK. Argument checks throw NullPointerException
 * or IllegalArgumentException naming the argument, and state checks throw IllegalStateException.
 * The bluetooth, camera and microphone checks return false and log a reason when the permission is
 * either missing from the manifest or not granted at runtime, while the internet check can throw
 * instead.
 */
package com.calvofen.sdk.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Looper;
import android.util.Log;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.Collection;

public final class Validate {

    private static final String TAG = Validate.class.getName();

    private static final String NO_INTERNET_PERMISSION_REASON = "No internet permissions granted " +
            "for the app, please add <uses-permission android:name=\"android.permission.INTERNET\" /> to your AndroidManifest.xml.";
    private static final String NO_RECORD_AUDIO_PERMISSION_REASON = "No Audio permission granted " +
            "for the app, please add <uses-permission android:name=\"android.permission.RECORD_AUDIO\" /> to your AndroidManifest.xml and request for the permission to use it if sdk > 21 ";
    private static final String NO_CAMERA_PERMISSION_REASON = "No Camera permission granted " +
            "for the app, please add <uses-permission android:name=\"android.permission.CAMERA\" /> to your AndroidManifest.xml and request for the permission to use it if sdk > 21 ";
    private static final String NO_BLUETOOTH_PERMISSION_REASON = "No bluetooth permissions granted " +
            "for the app, please add <uses-permission android:name=\"android.permission.BLUETOOTH\" /> to your AndroidManifest.xml.";

    /**
     * Checks the collection itself first, then each element: null throws NullPointerException and
     * an empty string throws IllegalArgumentException, and the first bad element ends the scan.
     */
    public static void containsNoNullOrEmpty(Collection<String> collection, String argumentName) {
        Validate.notNull(collection, argumentName);

        for (String item : collection) {
            if (item == null) {
                throw new NullPointerException("Container '" + argumentName + "' cannot contain null values");
            }
            if (item.length() == 0) {
                throw new IllegalArgumentException("Container '" + argumentName + "' cannot contain empty values");
            }
        }
    }

    public static <T> void containsNoNulls(Collection<T> collection, String argumentName) {
        Validate.notNull(collection, argumentName);
        for (T item : collection) {
            if (item == null) {
                throw new NullPointerException("Container '" + argumentName + "' cannot contain null values");
            }
        }
    }

    /**
     * A permission counts as denied if either the compat check or the context's calling-or-self
     * check does not report it granted, so both must grant it.
     */
    private static boolean deniedPermission(Context context, String name) {
        boolean denied = PackageManager.PERMISSION_GRANTED != ContextCompat.checkSelfPermission(context, name);
        denied = denied || PackageManager.PERMISSION_GRANTED != context.checkCallingOrSelfPermission(name);
        return denied;
    }

    public static boolean hasBluetoothPermissions(Context context) {
        return hasPermission(context, Manifest.permission.BLUETOOTH, NO_BLUETOOTH_PERMISSION_REASON);
    }

    public static boolean hasCameraPermissions(Context context) {
        return hasPermission(context, Manifest.permission.CAMERA, NO_CAMERA_PERMISSION_REASON);
    }

    /**
     * Mandatory form, which throws IllegalStateException when the permission is denied.
     */
    public static void hasInternetPermissions(Context context) {
        hasInternetPermissions(context, true);
    }

    public static boolean hasMicrophonePermissions(Context context) {
        return hasPermission(context, Manifest.permission.RECORD_AUDIO, NO_RECORD_AUDIO_PERMISSION_REASON);
    }

    /**
     * Requires the permission to be both declared in the manifest and granted; either failure logs
     * the reason and returns false, and a null context throws.
     */
    private static boolean hasPermission(Context context, String permission_type, String reason) {
        Validate.notNull(context, "context");

        if (!hasPermissionInManifest(context, permission_type)
                || deniedPermission(context, permission_type)) {
            Log.e(TAG, reason);
            return false;
        }

        return true;
    }

    /**
     * Reads the app's own package info with its requested permissions and looks for an exact
     * string match. A failed package lookup or an empty request list gives false.
     */
    public static boolean hasPermissionInManifest(Context context, String permission) {
        PackageManager pm = context.getPackageManager();

        try {
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS);
            String[] packagePermissions = pi != null ? pi.requestedPermissions : null;
            if (packagePermissions != null) {
                for (String p : packagePermissions) {
                    if (p.equals(permission)) {
                        Log.d(TAG, "hasPermissionInManifest: permission " + p + " is in manifest");
                        return true;
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        Log.d(TAG, "hasPermissionInManifest: the permission " + permission + " is not in the manifest");
        return false;
    }

    public static <T> void notEmpty(Collection<T> collection, String argumentName) {
        // A null collection fails here with a NullPointerException from isEmpty rather than the
        // named message.
        if (collection.isEmpty()) {
            throw new IllegalArgumentException("Container '" + argumentName + "' cannot be empty");
        }
    }

    public static <T> void notEmptyAndContainsNoNulls(Collection<T> collection, String argumentName) {
        // The null checks run before the emptiness check, so a null collection gets the named
        // message.
        Validate.containsNoNulls(collection, argumentName);
        Validate.notEmpty(collection, argumentName);
    }

    /**
     * Asserts that an argument is not null.
     *
     * @param object       The object to verify.
     * @param argumentName The name of the argument.
     */
    public static void notNull(Object object, String argumentName) {
        if (object == null) {
            throw new NullPointerException("Argument '" + argumentName + "' cannot be null");
        }
    }

    /**
     * Asserts that the value is one of the alloweds.
     *
     * @param value        the value to test.
     * @param argumentName The name of the argument.
     * @param alloweds     the allowed objects
     */
    public static void oneOf(Object value, String argumentName, Object... alloweds) {
        // Compares with equals, and a null allowed entry accepts a null value. Example:
        // oneOf(null, "x", "a", null) returns, oneOf("b", "x", "a") throws, and an empty alloweds
        // list always throws.
        for (Object allowed : alloweds) {
            if (null != allowed) {
                if (allowed.equals(value)) return;
            } else {
                if (null == value) return;
            }
        }
        throw new IllegalArgumentException("Argument '" + argumentName + "' was not one of the allowed values");
    }

    /**
     * On API 23+ starts the runtime request, with what as the request code returned to the
     * activity's result callback, and returns true; below 23 it returns false, as those versions
     * grant permissions at install.
     */
    public static boolean requestMandatoryPermissions(Activity activity, String[] permissions, int what) {
        if (Build.VERSION.SDK_INT >= 23) {
            ActivityCompat.requestPermissions(activity, permissions, what);
            return true;
        }

        return false;
    }

    public static void runningOnUiThread() {
        // A thread without a looper has a null myLooper, so it fails the comparison too.
        if (!Looper.getMainLooper().equals(Looper.myLooper())) {
            throw new IllegalStateException("This method should be called from the UI thread");
        }
    }

    public static void sdkInitialized(boolean isInitialized) {
        if (!isInitialized) {
            throw new IllegalStateException("The SDK has not been initialized, make sure to call CalvofenClientSdk.sdkInitialize() first.");
        }
    }

    /**
     * Only the runtime grant is checked, not the manifest declaration; with mandatory false a
     * denial logs a warning instead of throwing.
     */
    public static void hasInternetPermissions(Context context, boolean mandatory) {
        Validate.notNull(context, "context");


        if (deniedPermission(context, Manifest.permission.INTERNET)) {
            if (mandatory) {
                throw new IllegalStateException(NO_INTERNET_PERMISSION_REASON);
            } else {
                Log.w(TAG, NO_INTERNET_PERMISSION_REASON);
            }
        }
    }

}
