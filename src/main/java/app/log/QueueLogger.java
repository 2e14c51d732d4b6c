/*
 * Captures SLF4J logging calls as LogEvent objects appended to a caller-supplied queue rather than
 * writing them out. Every level check returns true, so nothing is filtered. Each logging overload
 * either routes through log, which sets a null marker, or calls enqueue directly with its own
 * marker. enqueue builds one LogEvent per call, stamping the time and the calling thread's name
 * and attaching the wrapped SubstituteLogger and its cached name. The queue belongs to whoever
 * constructed the logger, and this class only ever adds to it.
 */
package app.log;

import org.slf4j.Logger;
import org.slf4j.Marker;

import java.util.Queue;

import org.slf4j.helpers.SubstituteLogger;

/**
 * Logger that records every call as a {@link LogEvent} in the given queue.
 */
public class QueueLogger implements Logger {

    /**
     * The wrapped SubstituteLogger instance. Its name is read once in the constructor, and every queued event
     * also carries the instance itself.
     */
    SubstituteLogger delegate;
    /**
     * Returned by getName and passed to each event's setName.
     */
    String name;
    /**
     * Owned by the caller and written on every logging call; only the reference is kept, so events
     * land in the caller's queue directly, with no copying or locking here.
     */
    Queue<LogEvent> events;

    /**
     * delegate must be non-null, since getName is called on it at once; a null events queue is
     * only noticed at the first logging call, where events.add throws NullPointerException.
     */
    public QueueLogger(SubstituteLogger delegate, Queue<LogEvent> events) {
        this.delegate = delegate;
        this.name = delegate.getName();
        this.events = events;
    }

    /**
     * Single sink for all logging overloads. A new LogEvent is made on every call, so events share
     * nothing except an arguments array the caller passed in, which is stored by reference.
     */
    private void enqueue(Level level, Marker marker, String msg, Object[] argArray, Throwable thrown) {
        LogEvent logEvent = new LogEvent();
        // Wall-clock milliseconds at the moment of the logging call, not when the event is later
        // taken from the queue.
        logEvent.setTimestamp(System.currentTimeMillis());
        logEvent.setLevel(level);
        logEvent.setLogger(delegate);
        logEvent.setName(name);
        logEvent.setMarker(marker);
        logEvent.setMessage(msg);
        logEvent.setArguments(argArray);
        logEvent.setThrowable(thrown);
        // Taken from the thread making the logging call, so events logged from different threads
        // can be told apart.
        logEvent.setThreadName(Thread.currentThread().getName());

        // Queue.add throws IllegalStateException on a capacity-restricted queue that is full, so a
        // bounded queue can make a logging call fail.
        events.add(logEvent);
    }

    /**
     * The overloads without a marker come through here, so their events have a null marker; the
     * Marker overloads call enqueue with theirs.
     */
    private void log(Level level, String msg, Object[] argArray, Throwable thrown) {
        enqueue(level, null, msg, argArray, thrown);
    }


    @Override
    public void error(String msg, Throwable t) {
        // Throwable overloads pass null arguments and carry the exception separately; for example
        // error("x", e) yields level ERROR, arguments null and throwable e.
        log(Level.ERROR, msg, null, t);
    }

    @Override
    public void trace(String msg) {
        log(Level.TRACE, msg, null, null);
    }

    @Override
    public void debug(String msg, Object p1, Object p2) {
        // Two-parameter overloads build a fresh two-element array, so debug("a {} {}", 1, 2)
        // stores {1, 2}; a null p1 still yields a two-element array holding null.
        log(Level.DEBUG, msg, new Object[]{
                p1,
                p2
        }, null);
    }

    @Override
    public void error(String msg) {
        log(Level.ERROR, msg, null, null);
    }

    @Override
    public void warn(String msg, Object p1, Object p2) {
        log(Level.WARN, msg, new Object[]{
                p1,
                p2
        }, null);
    }

    @Override
    public String getName() {
        return name;
    }


    @Override
    public void debug(String msg, Object... objects) {
        // The varargs array is passed on as is, so the event holds the caller's array and later
        // changes to it show in the queued event.
        log(Level.DEBUG, msg, objects, null);
    }

    @Override
    public void warn(String msg, Throwable t) {
        log(Level.WARN, msg, null, t);
    }


    @Override
    public void warn(String msg, Object p1) {
        log(Level.WARN, msg, new Object[]{p1}, null);
    }

    @Override
    public void trace(String msg, Object p1) {
        log(Level.TRACE, msg, new Object[]{p1}, null);
    }

    /**
     * Every enabled check returns true, with or without a marker, so callers guarding with
     * isXEnabled always log and every call reaches the queue.
     */
    @Override
    public boolean isTraceEnabled() {
        return true;
    }

    @Override
    public boolean isErrorEnabled() {
        return true;
    }

    @Override
    public boolean isDebugEnabled() {
        return true;
    }

    @Override
    public void error(String msg, Object p1, Object p2) {
        log(Level.ERROR, msg, new Object[]{
                p1,
                p2
        }, null);
    }

    @Override
    public void debug(String msg, Object p1) {
        log(Level.DEBUG, msg, new Object[]{p1}, null);
    }

    @Override
    public void error(String msg, Object p1) {
        log(Level.ERROR, msg, new Object[]{p1}, null);
    }

    @Override
    public void debug(String msg, Throwable t) {
        log(Level.DEBUG, msg, null, t);
    }

    @Override
    public boolean isInfoEnabled() {
        return true;
    }

    @Override
    public void info(String msg) {
        log(Level.INFO, msg, null, null);
    }

    @Override
    public void warn(String msg) {
        log(Level.WARN, msg, null, null);
    }

    /**
     * Not part of the Logger interface; records the same event as trace(String): TRACE level, null
     * marker, and no arguments or throwable.
     */
    public void trace2(String msg) {
        log(Level.TRACE, msg, null, null);
    }

    @Override
    public void trace(String msg, Object p1, Object p2) {
        log(Level.TRACE, msg, new Object[]{
                p1,
                p2
        }, null);
    }

    @Override
    public void trace(String msg, Object... objects) {
        log(Level.TRACE, msg, objects, null);
    }

    @Override
    public void trace(String msg, Throwable t) {
        log(Level.TRACE, msg, null, t);
    }

    @Override
    public void debug(String msg) {
        log(Level.DEBUG, msg, null, null);
    }

    @Override
    public void info(String msg, Object p1) {
        log(Level.INFO, msg, new Object[]{p1}, null);
    }

    @Override
    public void info(String msg, Object p1, Object p2) {
        log(Level.INFO, msg, new Object[]{
                p1,
                p2
        }, null);
    }

    @Override
    public void info(String msg, Object... objects) {
        log(Level.INFO, msg, objects, null);
    }

    @Override
    public void info(String msg, Throwable t) {
        log(Level.INFO, msg, null, t);
    }

    @Override
    public boolean isWarnEnabled() {
        return true;
    }

    @Override
    public void warn(String msg, Object... objects) {
        log(Level.WARN, msg, objects, null);
    }

    @Override
    public void error(String msg, Object... objects) {
        log(Level.ERROR, msg, objects, null);
    }

    /**
     * Marker checks, like the plain ones, ignore the marker and return true.
     */
    @Override
    public boolean isTraceEnabled(Marker marker) {
        return true;
    }

    @Override
    public void trace(Marker marker, String msg) {
        // Marker overloads bypass log and call enqueue directly so the given marker, which may
        // itself be null, is kept on the event.
        enqueue(Level.TRACE, marker, msg, null, null);
    }

    @Override
    public void trace(Marker marker, String msg, Object p1) {
        enqueue(Level.TRACE, marker, msg, new Object[]{p1}, null);
    }

    @Override
    public void trace(Marker marker, String msg, Object p1, Object p2) {
        enqueue(Level.TRACE, marker, msg, new Object[]{
                p1,
                p2
        }, null);
    }

    @Override
    public void trace(Marker marker, String msg, Object... objects) {
        enqueue(Level.TRACE, marker, msg, objects, null);
    }

    @Override
    public void trace(Marker marker, String msg, Throwable t) {
        // With both a marker and a throwable, the arguments are null while the marker and t are
        // both stored.
        enqueue(Level.TRACE, marker, msg, null, t);
    }

    @Override
    public boolean isDebugEnabled(Marker marker) {
        return true;
    }

    @Override
    public void debug(Marker marker, String msg) {
        enqueue(Level.DEBUG, marker, msg, null, null);
    }

    @Override
    public void debug(Marker marker, String msg, Object p1) {
        enqueue(Level.DEBUG, marker, msg, new Object[]{p1}, null);
    }

    @Override
    public void debug(Marker marker, String msg, Object p1, Object p2) {
        enqueue(Level.DEBUG, marker, msg, new Object[]{
                p1,
                p2
        }, null);
    }

    @Override
    public void debug(Marker marker, String msg, Object... objects) {
        enqueue(Level.DEBUG, marker, msg, objects, null);
    }

    @Override
    public void debug(Marker marker, String msg, Throwable t) {
        enqueue(Level.DEBUG, marker, msg, null, t);
    }

    @Override
    public boolean isInfoEnabled(Marker marker) {
        return true;
    }

    @Override
    public void info(Marker marker, String msg) {
        enqueue(Level.INFO, marker, msg, null, null);
    }

    @Override
    public void info(Marker marker, String msg, Object p1) {
        enqueue(Level.INFO, marker, msg, new Object[]{p1}, null);
    }

    @Override
    public void info(Marker marker, String msg, Object p1, Object p2) {
        enqueue(Level.INFO, marker, msg, new Object[]{
                p1,
                p2
        }, null);
    }

    @Override
    public void info(Marker marker, String msg, Object... objects) {
        enqueue(Level.INFO, marker, msg, objects, null);
    }

    @Override
    public void info(Marker marker, String msg, Throwable t) {
        enqueue(Level.INFO, marker, msg, null, t);
    }

    @Override
    public boolean isWarnEnabled(Marker marker) {
        return true;
    }

    @Override
    public void warn(Marker marker, String msg) {
        enqueue(Level.WARN, marker, msg, null, null);
    }

    @Override
    public void warn(Marker marker, String msg, Object p1) {
        enqueue(Level.WARN, marker, msg, new Object[]{p1}, null);
    }

    @Override
    public void warn(Marker marker, String msg, Object p1, Object p2) {
        enqueue(Level.WARN, marker, msg, new Object[]{
                p1,
                p2
        }, null);
    }

    @Override
    public void warn(Marker marker, String msg, Object... objects) {
        enqueue(Level.WARN, marker, msg, objects, null);
    }

    @Override
    public void warn(Marker marker, String msg, Throwable t) {
        enqueue(Level.WARN, marker, msg, null, t);
    }

    @Override
    public boolean isErrorEnabled(Marker marker) {
        return true;
    }

    @Override
    public void error(Marker marker, String msg) {
        enqueue(Level.ERROR, marker, msg, null, null);
    }

    @Override
    public void error(Marker marker, String msg, Object p1) {
        enqueue(Level.ERROR, marker, msg, new Object[]{p1}, null);
    }

    @Override
    public void error(Marker marker, String msg, Object p1, Object p2) {
        enqueue(Level.ERROR, marker, msg, new Object[]{
                p1,
                p2
        }, null);
    }

    @Override
    public void error(Marker marker, String msg, Object... objects) {
        // Varargs with a marker also keeps the caller's array by reference.
        enqueue(Level.ERROR, marker, msg, objects, null);
    }

    @Override
    public void error(Marker marker, String msg, Throwable t) {
        // Last of the ERROR marker overloads: a null argument array, with the marker and t stored
        // on the event.
        enqueue(Level.ERROR, marker, msg, null, t);
    }
}
