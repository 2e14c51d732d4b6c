/*
 * STAND-IN for the Google Mobile Ads SDK (com.google.android.gms:play-services-ads, not served
 * here; no ad network can be reached): only the members the app calls. Banners show a plain "Ad"
 * placeholder of their size; native ads carry the texts and images given to them.
 */
package com.google.android.gms.ads;

/** A banner's size in dp. */
public final class AdSize {
    public static final AdSize BANNER = new AdSize(320, 50);
    public static final AdSize MEDIUM_RECTANGLE = new AdSize(300, 250);

    private final int width;
    private final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() { return width; }

    public int getHeight() { return height; }
}
