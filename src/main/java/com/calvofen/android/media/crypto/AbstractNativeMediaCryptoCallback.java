package com.calvofen.android.media.crypto;

/**
 * The application's end-to-end encryption of the media frames: the engine hands each frame to
 * encrypt before it leaves and to decrypt when it arrives.
 */
public abstract class AbstractNativeMediaCryptoCallback {
    public abstract int encrypt(byte[] frame, byte[] encrypted);

    public abstract int decrypt(byte[] frame, byte[] decrypted);
}
