/*
 * Public integer constants for three attribute ids; the class holds no other state or behaviour.
 */
package app.ids;

public final class AttrIds {
    public static final int themeAttr = 2130968643;
    public static final int styleAttr = 2130969169;
    public static final int paddingAttr = 2130969403;
}
