/*
 * Declares the primitive, string and byte-block reads plus the byte and field skips that a binary
 * protocol reader adds to ProtocolInput; each method may throw IOException.
 */
package app.support;

import com.tapjoy.internal.h1_2;

import java.io.IOException;

public interface BinaryReader extends ProtocolInput {
    byte readByte() throws IOException;

    boolean readBool() throws IOException;

    int readInt() throws IOException;

    long readLong() throws IOException;

    String readString(long j) throws IOException;

    h1_2 readBytes(long j) throws IOException;

    void skipBytes(long j) throws IOException;

    void skipField(long j) throws IOException;
}
