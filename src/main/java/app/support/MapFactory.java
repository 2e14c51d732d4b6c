/*
 * Creates empty HashMap instances with inferred type arguments.
 */
package app.support;

import java.util.HashMap;

public final class MapFactory {
    static {
        Joiner joiner = Joiners.DEFAULT;
        new Joiner.MapJoiner(joiner, "=", (byte) 0);
    }

    public static <K, V> HashMap<K, V> newMap() {
        return new HashMap();
    }
}
