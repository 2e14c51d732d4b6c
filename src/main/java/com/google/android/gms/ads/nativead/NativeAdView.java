/*
 * STAND-IN for the Google Mobile Ads SDK (com.google.android.gms:play-services-ads, not served
 * here; no ad network can be reached): only the members the app calls. Banners show a plain "Ad"
 * placeholder of their size; native ads carry the texts and images given to them.
 */
package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import androidx.annotation.Nullable;

/** The layout of a native ad: the views that show its parts, and the ad they show. */
public class NativeAdView extends FrameLayout {
    @Nullable private MediaView mediaView;
    @Nullable private View headlineView;
    @Nullable private View bodyView;
    @Nullable private View callToActionView;
    @Nullable private View iconView;
    @Nullable private NativeAd nativeAd;

    public NativeAdView(Context context) { super(context); }

    public NativeAdView(Context context, @Nullable AttributeSet attrs) { super(context, attrs); }

    @Nullable public MediaView getMediaView() { return mediaView; }

    public void setMediaView(@Nullable MediaView mediaView) { this.mediaView = mediaView; }

    @Nullable public View getHeadlineView() { return headlineView; }

    public void setHeadlineView(@Nullable View view) { headlineView = view; }

    @Nullable public View getBodyView() { return bodyView; }

    public void setBodyView(@Nullable View view) { bodyView = view; }

    @Nullable public View getCallToActionView() { return callToActionView; }

    public void setCallToActionView(@Nullable View view) { callToActionView = view; }

    @Nullable public View getIconView() { return iconView; }

    public void setIconView(@Nullable View view) { iconView = view; }

    @Nullable public NativeAd getNativeAd() { return nativeAd; }

    public void setNativeAd(@Nullable NativeAd ad) { nativeAd = ad; }
}
