/*
 * Supplies a single int through getValue.
 */
package app.support;

public interface ValueProvider {
    int getValue();
}
