/*
 * A single public integer constant named as a plurals id, and nothing more.
 */
package app.ids;

public final class PluralsIds {
    public static final int pluralId = 2131952811;
}
