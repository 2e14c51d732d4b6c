/*
 * A single public integer constant named as a colour id, with no other members.
 */
package app.ids;

public final class ColorIds {
    public static final int colorId = 2131099966;
}
