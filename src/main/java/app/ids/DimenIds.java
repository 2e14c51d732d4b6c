/*
 * A single public integer constant named as a dimension id, with no other members.
 */
package app.ids;

public final class DimenIds {
    public static final int dimenId = 2131427373;
}
