/*
 * Gives each chat item view id from R.id a camelCase name taken from its snake_case resource name.
 * The fields are static and read directly, and they hold no state beyond the copied values.
 */
package resources;

import social.tsu.android.R;

/**
 * View ids of the chat item layouts, by the names their bindings use (ids of R.id).
 */
public final class Ids {
    public static final int avatar = R.id.avatar;
    public static final int badge = R.id.badge;
    public static final int content = R.id.content;
    public static final int contentAvatar = R.id.content_avatar;
    public static final int contentLabel = R.id.content_label;
    /**
     * The ordinal text ids, first through tenth, follow the alphabetical order of the rest rather
     * than their number, so eighthText sits before firstText.
     */
    public static final int eighthText = R.id.eighth_text;
    public static final int fifthText = R.id.fifth_text;
    public static final int firstText = R.id.first_text;
    public static final int fourthText = R.id.fourth_text;
    public static final int frame = R.id.frame;
    public static final int icon = R.id.icon;
    public static final int image = R.id.image;
    public static final int infoSubtitleText = R.id.info_subtitle_text;
    public static final int infoTitleText = R.id.info_title_text;
    public static final int label = R.id.label;
    public static final int messageImage = R.id.message_image;
    public static final int ninthText = R.id.ninth_text;
    public static final int secondText = R.id.second_text;
    /**
     * This id is for a row layout, not a text, and is separate from seventhText despite the shared
     * prefix.
     */
    public static final int seventhRowLayout = R.id.seventh_row_layout;
    public static final int seventhText = R.id.seventh_text;
    public static final int sixthText = R.id.sixth_text;
    public static final int subtitleText = R.id.subtitle_text;
    public static final int tenthText = R.id.tenth_text;
    public static final int textTime = R.id.text_time;
    public static final int thirdText = R.id.third_text;
    public static final int title = R.id.title;
    public static final int titleText = R.id.title_text;

    /**
     * Private and empty, so the class only holds constants and cannot be instantiated from
     * outside.
     */
    private Ids() {
    }
}
