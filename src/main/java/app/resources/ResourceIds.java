package app.resources;

/**
 * Holds a generated Android resource id.
 */
public final class ResourceIds {
    /**
     * Assigned in a static block rather than at declaration, so this is not a compile-time
     * constant and callers read it at run time.
     */
    public static final int resourceId;

    static {
        resourceId = 2131165385;
    }
}
