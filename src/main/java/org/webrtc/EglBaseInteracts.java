/*
 * Stand-in for the conferencing vendor's WebRTC fork (org.webrtc; not served here). The EGL
 * context is the GPU drawing context a renderer shares; this host has none, so a context is only
 * a name.
 */
package org.webrtc;

public final class EglBaseInteracts {
    /** The EGL configuration of an off-screen (pixel buffer) surface. */
    public static final int[] CONFIG_PIXEL_BUFFER = {0x3040, 0x0004, 0x3033, 0x0001, 0x3038};

    private EglBaseInteracts() {
    }

    public static EglBase createEgl14(int[] configAttributes) {
        return new EglBase("egl14");
    }

    public static EglBase createEgl10(int[] configAttributes) {
        return new EglBase("egl10");
    }

    public static class Context {
        private final String name;

        public Context(String name) {
            this.name = name;
        }

        public String getName() { return name; }
    }
}
