/*
 * Stand-in for WebRTC (org.webrtc, google-webrtc; not served here): the EGL context the renderers
 * and capturers share. This host has no EGL: the context is a named token.
 */
package org.webrtc;

public class EglBase {
    private final EglBaseInteracts.Context context;
    private boolean released;

    EglBase(String name) {
        this.context = new EglBaseInteracts.Context(name);
    }

    public EglBaseInteracts.Context getEglBaseContext() {
        return released ? null : context;
    }

    public void release() {
        released = true;
    }
}
