/*
 * STAND-IN for the Google Mobile Ads SDK (com.google.android.gms:play-services-ads, not served
 * here; no ad network can be reached): only the members the app calls. Banners show a plain "Ad"
 * placeholder of their size; native ads carry the texts and images given to them.
 */
package com.google.android.gms.ads.nativead;

import android.graphics.drawable.Drawable;
import androidx.annotation.Nullable;

/** A native ad: its texts, icon and media. */
public class NativeAd {
    @Nullable private final String headline;
    @Nullable private final String body;
    @Nullable private final String callToAction;
    @Nullable private final Image icon;
    @Nullable private final MediaContent mediaContent;
    private boolean destroyed;

    public NativeAd(@Nullable String headline, @Nullable String body, @Nullable String callToAction,
                    @Nullable Image icon, @Nullable MediaContent mediaContent) {
        this.headline = headline;
        this.body = body;
        this.callToAction = callToAction;
        this.icon = icon;
        this.mediaContent = mediaContent;
    }

    @Nullable public String getHeadline() { return headline; }

    @Nullable public String getBody() { return body; }

    @Nullable public String getCallToAction() { return callToAction; }

    @Nullable public Image getIcon() { return icon; }

    @Nullable public MediaContent getMediaContent() { return mediaContent; }

    public boolean isDestroyed() { return destroyed; }

    public void destroy() { destroyed = true; }

    /** A picture of the ad. */
    public static class Image {
        @Nullable private final Drawable drawable;

        public Image(@Nullable Drawable drawable) { this.drawable = drawable; }

        @Nullable public Drawable getDrawable() { return drawable; }
    }
}
