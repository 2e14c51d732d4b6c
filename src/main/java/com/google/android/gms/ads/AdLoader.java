/*
 * STAND-IN for the Google Mobile Ads SDK (com.google.android.gms:play-services-ads, not served
 * here; no ad network can be reached): only the members the app calls. Banners show a plain "Ad"
 * placeholder of their size; native ads carry the texts and images given to them.
 */
package com.google.android.gms.ads;

import com.google.android.gms.ads.admanager.AdManagerAdRequest;

/**
 * The native ads' loader. No code of the app builds one (the SDK's builder is never called), so
 * the stand-in holds only what its holders call.
 */
public abstract class AdLoader {
    public abstract boolean isLoading();

    public abstract void loadAd(AdManagerAdRequest request);
}
