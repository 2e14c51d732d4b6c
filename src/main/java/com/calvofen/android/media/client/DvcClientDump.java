package com.calvofen.android.media.client;

import java.nio.ByteBuffer;

/**
 * A diagnostic dump of the media engine, by its native handle; its bytes are read with buffer()
 * and the handle let go with release().
 */
public class DvcClientDump {
    private long pointer;
    private ByteBuffer buffer;

    public DvcClientDump(long pointer) {
        this.pointer = pointer;
        this.buffer = ByteBuffer.wrap(Long.toString(pointer).getBytes());
    }

    public ByteBuffer buffer() {
        return buffer;
    }

    public void release() {
        pointer = 0;
        buffer = null;
    }

    public boolean isReleased() {
        return 0 == pointer;
    }
}
