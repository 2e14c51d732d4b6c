package com.calvofen.sdk;

/**
 * The resource class of the vendored Calvofen SDK: its resources are merged into the app's, so
 * each nested class extends the app's, as the build does for every library's R.
 */
public final class R {
    public static class string extends social.tsu.android.R.string {}
    public static class drawable extends social.tsu.android.R.drawable {}
}
