/*
 * STAND-IN for the Google Mobile Ads SDK (com.google.android.gms:play-services-ads, not served
 * here; no ad network can be reached): only the members the app calls. Banners show a plain "Ad"
 * placeholder of their size; native ads carry the texts and images given to them.
 */
package com.google.android.gms.ads;

/** Why an ad did not load. */
public class LoadAdError {
    private final int code;
    private final String message;

    public LoadAdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() { return code; }

    public String getMessage() { return message; }
}
