package app.feed.nav;

import social.tsu.android.R;

/**
 * Attribute sets of the app's own views (R.styleable); the views read each entry by its index.
 */
public final class StyleableAttributes {
    public static final int[] CheckBoxWithHint = R.styleable.CheckBoxWithHint;
    public static final int[] CircleImageWithTextButton = R.styleable.CircleImageWithTextButton;
    public static final int[] DeleteReasonView = R.styleable.DeleteReasonView;
    public static final int[] ExpandableClickableTextView = R.styleable.ExpandableClickableTextView;
    public static final int[] IconedLoginButton = R.styleable.IconedLoginButton;
    public static final int[] SelectedPreferencesView = R.styleable.SelectedPreferencesView;
    public static final int[] SettingsItemView = R.styleable.SettingsItemView;

    private StyleableAttributes() {
    }
}
