package app.feed.nav;

import social.tsu.android.R;

/**
 * View ids the screens look up, by the names they use (the ids of R.id; upper-case names are the
 * lower-case ids). Constants, so they serve in when branches as R.id does.
 */
public final class ViewIds {
    public static final int TOOLBAR = R.id.toolbar;
    public static final int appBarLayout = R.id.appBarLayout;
    public static final int errorText = R.id.errorText;
    public static final int password = R.id.password;
    public static final int passwordLayout = R.id.passwordLayout;
    public static final int rememberMe = R.id.rememberMe;
    public static final int splashPlayer = R.id.splashPlayer;
    public static final int supportButton = R.id.supportButton;
    public static final int username = R.id.username;
    public static final int usernameError = R.id.usernameError;
    public static final int usernameLayout = R.id.usernameLayout;

    private ViewIds() {
    }
}
