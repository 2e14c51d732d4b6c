package social.tsu.android;

/**
 * The app's build constants, which the Android build generates and this Maven build does not: a
 * debug build of social.tsu.android (so PayPal sign-in goes to the sandbox).
 */
public final class BuildConfig {
    public static final boolean DEBUG = true;
    public static final String APPLICATION_ID = "social.tsu.android";
    public static final String BUILD_TYPE = "debug";

    private BuildConfig() {
    }
}
