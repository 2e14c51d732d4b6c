package resources;

import social.tsu.android.R;

/**
 * The chat item layouts, by the names their bindings use (layouts of R.layout).
 */
public final class Layouts {
    public static final int avatarImage = R.layout.chat_item_avatar_image;
    public static final int avatarInfo = R.layout.chat_item_avatar_info;
    public static final int avatarText = R.layout.chat_item_avatar_text;
    public static final int cardInfo = R.layout.chat_item_card_info;
    public static final int imageText = R.layout.chat_item_image_text;
    public static final int text = R.layout.chat_item_text;
    public static final int textFrame = R.layout.chat_item_text_frame;

    private Layouts() {
    }
}
