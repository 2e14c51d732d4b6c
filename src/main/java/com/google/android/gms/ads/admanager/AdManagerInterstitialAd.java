/*
 * STAND-IN for the Google Mobile Ads SDK (com.google.android.gms:play-services-ads, not served
 * here; no ad network can be reached): only the members the app calls. Banners show a plain "Ad"
 * placeholder of their size; native ads carry the texts and images given to them.
 */
package com.google.android.gms.ads.admanager;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import androidx.annotation.Nullable;
import com.google.android.gms.ads.FullScreenContentCallback;

/**
 * An interstitial ad. Loading always succeeds; showing it stands for the user seeing it and
 * closing it: dismissed at once (told on the main thread).
 */
public class AdManagerInterstitialAd {
    @Nullable private FullScreenContentCallback callback;

    private AdManagerInterstitialAd() {}

    public static void load(Context context, String adUnitId, AdManagerAdRequest request, AdManagerInterstitialAdLoadCallback loadCallback) {
        new Handler(Looper.getMainLooper()).post(() -> loadCallback.onAdLoaded(new AdManagerInterstitialAd()));
    }

    public void setAppEventListener(@Nullable AppEventListener listener) {}

    public void setFullScreenContentCallback(@Nullable FullScreenContentCallback callback) { this.callback = callback; }

    public void show(Activity activity) {
        FullScreenContentCallback callback = this.callback;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (callback != null) callback.onAdDismissedFullScreenContent();
        });
    }
}
