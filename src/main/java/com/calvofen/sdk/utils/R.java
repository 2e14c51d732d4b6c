package com.calvofen.sdk.utils;

/**
 * The resource class the SDK's utils read (unqualified R in this package): the app's resources,
 * as com.calvofen.sdk.R.
 */
public final class R {
    public static class string extends social.tsu.android.R.string {}
}
