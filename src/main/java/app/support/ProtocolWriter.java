/*
 * Declares the write operations of a binary protocol writer; each returns the writer so calls can
 * be chained, and each may throw IOException.
 */
package app.support;

import com.tapjoy.internal.h1_2;

import java.io.IOException;

public interface ProtocolWriter extends ProtocolOutput {
    ProtocolWriter writeVarint(int value) throws IOException;

    ProtocolWriter writeBytes(h1_2 bytes) throws IOException;

    ProtocolWriter writeString(String str) throws IOException;

    ProtocolWriter writeLong(long value) throws IOException;

    ProtocolWriter writeTag(int tag) throws IOException;

    ProtocolWriter endMessage() throws IOException;
}
