/*
 * Three public integer constants named as layout ids, with no other state or behaviour.
 */
package app.ids;

public final class LayoutIds {
    public static final int firstLayoutId = 2131558766;
    public static final int secondLayoutId = 2131558767;
    public static final int thirdLayoutId = 2131558777;
}
