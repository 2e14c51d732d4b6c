/*
 * Receives reports made of a category and an action, optionally with an int value and a tag.
 */
package app.support;

public interface EventSink {
    void report(String category, String action);

    void report(String category, String action, int value, String tag);

}
