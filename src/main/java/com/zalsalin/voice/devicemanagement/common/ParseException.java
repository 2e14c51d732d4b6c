package com.zalsalin.voice.devicemanagement.common;

/**
 * An intent that does not carry the state it should.
 */
public class ParseException extends Exception {
    public ParseException(String message) {
        super(message);
    }
}
