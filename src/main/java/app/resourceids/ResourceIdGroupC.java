/*
 * Holds one compile-time int constant, resourceId, inlined by javac wherever it is read.
 */
package app.resourceids;

public final class ResourceIdGroupC {

    public static final int resourceId = 2131165310;

}
