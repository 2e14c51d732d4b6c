/*
 * STAND-IN for the Google Mobile Ads SDK (com.google.android.gms:play-services-ads, not served
 * here; no ad network can be reached): only the members the app calls. Banners show a plain "Ad"
 * placeholder of their size; native ads carry the texts and images given to them.
 */
package com.google.android.gms.ads.nativead;

import android.graphics.drawable.Drawable;
import androidx.annotation.Nullable;

/** A native ad's main picture (the placeholder has no video). */
public class MediaContent {
    @Nullable private final Drawable mainImage;

    public MediaContent(@Nullable Drawable mainImage) {
        this.mainImage = mainImage;
    }

    public boolean hasVideoContent() { return false; }

    @Nullable public Drawable getMainImage() { return mainImage; }
}
