/*
 * Holds two compile-time int constants, named as layout ids, inlined into callers.
 */
package resources2;

public final class ResLayoutIds {
    public static final int firstLayoutId = 2131558444;
    public static final int secondLayoutId = 2131558445;
}
