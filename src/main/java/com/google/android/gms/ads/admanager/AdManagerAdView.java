/*
 * STAND-IN for the Google Mobile Ads SDK (com.google.android.gms:play-services-ads, not served
 * here; no ad network can be reached): only the members the app calls. Banners show a plain "Ad"
 * placeholder of their size; native ads carry the texts and images given to them.
 */
package com.google.android.gms.ads.admanager;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.Nullable;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.ResponseInfo;

/** A banner: loading puts a grey "Ad" box of the banner's size in it and tells the listener. */
public class AdManagerAdView extends FrameLayout {
    @Nullable private AdSize adSize;
    @Nullable private String adUnitId;
    @Nullable private AdListener adListener;
    @Nullable private ResponseInfo responseInfo;

    public AdManagerAdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) { this.adSize = adSize; }

    @Nullable public AdSize getAdSize() { return adSize; }

    public void setAdUnitId(String adUnitId) { this.adUnitId = adUnitId; }

    @Nullable public String getAdUnitId() { return adUnitId; }

    public void setAdListener(AdListener adListener) { this.adListener = adListener; }

    @Nullable public ResponseInfo getResponseInfo() { return responseInfo; }

    public void loadAd(AdManagerAdRequest request) {
        if (adSize == null || adUnitId == null) {
            throw new IllegalStateException("The ad size and ad unit ID must be set before loadAd is called.");
        }
        removeAllViews();
        float density = getResources().getDisplayMetrics().density;
        TextView placeholder = new TextView(getContext());
        placeholder.setText("Ad");
        placeholder.setGravity(Gravity.CENTER);
        placeholder.setBackgroundColor(Color.LTGRAY);
        addView(placeholder, new LayoutParams((int) (adSize.getWidth() * density), (int) (adSize.getHeight() * density), Gravity.CENTER));
        responseInfo = new ResponseInfo();
        AdListener listener = adListener;
        // Told on the main thread once this call has returned, as the SDK does, attached or not.
        if (listener != null) new Handler(Looper.getMainLooper()).post(listener::onAdLoaded);
    }

    public void destroy() {
        removeAllViews();
        adListener = null;
    }
}
