/*
 * Stand-in for the conferencing vendor's WebRTC fork (org.webrtc; not served here). The EGL
 * context is the GPU drawing context a renderer shares; this host has none, so a context is only
 * a name.
 */
package org.webrtc;

public final class EglBaseInteracts {
    private EglBaseInteracts() {
    }

    public static class Context {
        private final String name;

        public Context(String name) {
            this.name = name;
        }

        public String getName() { return name; }
    }
}
