package com.calvofen.sdk.authent.user_agent;

import android.os.Build;

import okhttp3.Request;

/**
 * Utility class used to register the user agent information and apply it to requests
 * @hide
 */
public final class UserAgentHelper {
    /**
     * Removed before being added, so each request carries exactly one User-Agent value and never a
     * duplicate.
     */
    private static final String HEADER_USER_AGENT = "User-Agent";

    /**
     * Static and shared by every request. Until registerApplicationInformation runs, the header
     * shows an empty name and version and build 0.
     */
    private static String packageName = "";
    private static String version = "";
    private static long build = 0;

    private UserAgentHelper() {
    }

    /**
     * Register the build information that will be used to build the user agent
     */
    public static void registerApplicationInformation(String packageName, String version, long build) {
        // Values are not checked. A null is concatenated as the text "null" in the header.
        UserAgentHelper.packageName = packageName;
        UserAgentHelper.version = version;
        UserAgentHelper.build = build;
    }

    /**
     * Example: package "com.example.app", version "1.2", build 12, SDK 30, model "AB 12", device
     * "ab12" gives "com.example.app/1.2 (build: 12; Android 30; AB_12/ab12)", followed by the SDK
     * token and userAgentSdkVersion.
     */
    public static Request.Builder setUserAgent(Request.Builder builder, String userAgentSdkVersion) {
        // Any exception is only printed. The builder is returned either way, so the request is
        // still sent.
        try {
            // modify user agent
            String androidDevice = (Build.MODEL + "/" + Build.DEVICE).replaceAll(" ", "_");
            String androidSdk = Integer.toString(Build.VERSION.SDK_INT);
            builder.removeHeader(HEADER_USER_AGENT)
                    .addHeader(HEADER_USER_AGENT,
                            packageName + "/" + version + " (build: " + build + "; Android " +
                                    androidSdk + "; " + androidDevice + ")" + " Calvofen/" + userAgentSdkVersion);
        } catch (Exception exception) {
            exception.printStackTrace();
        }

        return builder;
    }
}
