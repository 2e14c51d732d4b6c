/*
 * Holds what QueueLogger records for one logging call; getLogger returns the SubstituteLogger
 * given to setLogger, and setArguments keeps the array it receives by reference, without copying.
 */
package app.log;

import org.slf4j.Marker;

import org.slf4j.helpers.SubstituteLogger;

public class LogEvent implements LogEventAccessor {
    SubstituteLogger logger;
    Object[] arguments;

    public SubstituteLogger getLogger() {
        return logger;
    }

    public void setArguments(Object[] arguments) {
        this.arguments = arguments;
    }

    public void setLogger(SubstituteLogger logger) {
        this.logger = logger;
    }

    public void setLevel(Level level) {

    }

    public void setName(String name) {

    }

    public void setMarker(Marker marker) {

    }

    public void setMessage(String message){

    }

    public void setThreadName(String threadName) {

    }

    public void setThrowable(Throwable thrown){

    }

    public void setTimestamp(long timestamp) {

    }
}
