/*
 * Holds a single compile-time int constant, which javac inlines into any class reading it.
 */
package app.resourceids;

public final class ResourceIdGroupA {

    public static final int resourceId = 2130968743;

}
