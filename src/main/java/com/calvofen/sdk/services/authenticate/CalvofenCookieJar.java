/*
 * Keeps the cookies from the conferencing server's responses in an in-memory copy-on-write list. A
 * new cookie replaces any earlier one with the same name and domain. Each request gets the
 * unexpired cookies that match its URL, and expired cookies are dropped only when a request loads
 * them. getCookies lets code outside OkHttp read the same set for any URL.
 */
package com.calvofen.sdk.services.authenticate;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

/**
 * The cookies the conferencing server sets (its session), kept in memory and sent back to it.
 */
public class CalvofenCookieJar implements CookieJar {
    private final String serverUrl;
    /**
     * Loops over a copy-on-write list walk a snapshot, so removing entries while looping over it
     * does not throw.
     */
    private final List<Cookie> cookies = new CopyOnWriteArrayList<>();

    public CalvofenCookieJar(String serverUrl) {
        this.serverUrl = serverUrl;
    }

    @Override
    public void saveFromResponse(@NonNull HttpUrl url, @NonNull List<Cookie> received) {
        for (Cookie cookie : received) {
            for (Cookie known : cookies) {
                // A known cookie is replaced only when both name and domain match; the path is not
                // compared, so of two cookies that differ only by path, only the latest is kept.
                if (known.name().equals(cookie.name()) && known.domain().equals(cookie.domain())) cookies.remove(known);
            }
            cookies.add(cookie);
        }
    }

    @NonNull
    @Override
    public List<Cookie> loadForRequest(@NonNull HttpUrl url) {
        List<Cookie> matching = new ArrayList<>();
        long now = System.currentTimeMillis();
        for (Cookie cookie : cookies) {
            // Expired cookies are removed here rather than when they are saved, so the list only
            // shrinks when a request asks for cookies.
            if (cookie.expiresAt() < now) cookies.remove(cookie);
            else if (cookie.matches(url)) matching.add(cookie);
        }
        return matching;
    }

    /**
     * The cookies sent to the url (the server's by default).
     */
    public List<Cookie> getCookies(String url) {
        // A null url falls back to the server url given at construction; a url that HttpUrl cannot
        // parse yields an empty list instead of an error.
        HttpUrl parsed = HttpUrl.parse(null != url ? url : serverUrl);
        return null == parsed ? new ArrayList<>() : loadForRequest(parsed);
    }
}
