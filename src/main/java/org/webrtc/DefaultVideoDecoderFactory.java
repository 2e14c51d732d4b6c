/*
 * Stand-in for WebRTC (org.webrtc, google-webrtc; not served here): the library's decoders, with
 * the EGL context they are made with.
 */
package org.webrtc;

public class DefaultVideoDecoderFactory implements VideoDecoderFactory {
    public final EglBaseInteracts.Context eglContext;

    public DefaultVideoDecoderFactory(EglBaseInteracts.Context eglContext) {
        this.eglContext = eglContext;
    }
}
