/*
 * Holds four compile-time int constants with consecutive values, each one greater than the one
 * before.
 */
package app.resourceids;

public final class ResourceIdGroupB {

    public static final int firstId = 2131099732;

    public static final int secondId = 2131099733;

    public static final int thirdId = 2131099734;

    public static final int fourthId = 2131099735;

}
