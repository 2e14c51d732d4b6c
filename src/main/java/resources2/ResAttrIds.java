/*
 * Holds one compile-time int constant, ATTR_ID, which Java inlines into callers.
 */
package resources2;

public final class ResAttrIds {
    public static final int ATTR_ID = 2130771993;
}
