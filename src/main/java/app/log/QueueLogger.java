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
    String name;
    Queue<LogEvent> events;

    public QueueLogger(SubstituteLogger delegate, Queue<LogEvent> events) {
        this.delegate = delegate;
        // The name is read only here, so getName and every later event report this value.
        this.name = delegate.getName();
        this.events = events;
    }

    /**
     * Builds a fresh event for every call, stamped with the caller's wall-clock millis and the
     * caller's thread name. If the queue is bounded and full, Queue.add throws
     * IllegalStateException back into the logging call.
     */
    private void enqueue(Level level, Marker marker, String msg, Object[] argArray, Throwable thrown) {
        LogEvent logEvent = new LogEvent();
        logEvent.setTimestamp(System.currentTimeMillis());
        logEvent.setLevel(level);
        logEvent.setLogger(delegate);
        logEvent.setName(name);
        logEvent.setMarker(marker);
        logEvent.setMessage(msg);
        logEvent.setArguments(argArray);
        logEvent.setThrowable(thrown);
        logEvent.setThreadName(Thread.currentThread().getName());

        events.add(logEvent);
    }

    /**
     * No overload reaches enqueue with a marker, so every event from this logger has a null
     * marker.
     */
    private void log(Level level, String msg, Object[] argArray, Throwable thrown) {
        enqueue(level, null, msg, argArray, thrown);
    }


    @Override
    public void error(String msg, Throwable t) {
        // The Throwable overloads pass null arguments, not an empty array.
        log(Level.ERROR, msg, null, t);
    }

    @Override
    public void trace(String msg) {
        log(Level.TRACE, msg, null, null);
    }

    @Override
    public void debug(String msg, Object p1, Object p2) {
        // The two-value overloads wrap their values in a new array, in parameter order.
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


    /**
     * The varargs array is passed on and stored as is, so later changes the caller makes to it
     * show in the event.
     */
    @Override
    public void debug(String msg, Object... objects) {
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
     * These checks always return true, so guarded calls always build their messages and are
     * queued.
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
     * Recorded at TRACE, the same as trace(String).
     */
    @Override
    public void trace2(String msg) {
        log(Level.TRACE, msg, null, null);
    }
}
