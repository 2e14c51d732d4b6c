/*
 * Holds one compile-time int constant, DRAWABLE_ID, which Java inlines into callers.
 */
package resources2;

public final class ResDrawableIds {
    public static final int DRAWABLE_ID = 2130837504;
}
