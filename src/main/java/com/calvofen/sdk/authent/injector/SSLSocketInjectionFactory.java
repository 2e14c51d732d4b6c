/*
 * Keeps the certificate pinner and TLS holder last given to set, in static fields shared across
 * the process. createPinner and create return them as stored: null until set is called, or after
 * null was passed.
 */
package com.calvofen.sdk.authent.injector;

import androidx.annotation.Nullable;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.CertificatePinner;

/**
 * The TLS settings the application gives the SDK's HTTP clients (certificate pins, socket factory,
 * trust manager, host name check); none by default.
 */
public final class SSLSocketInjectionFactory {
    private static CertificatePinner pinner;
    private static SSLSocketAndX509Holder holder;

    private SSLSocketInjectionFactory() {
    }

    public static void set(@Nullable CertificatePinner certificatePinner, @Nullable SSLSocketAndX509Holder socketHolder) {
        // Each set call replaces both values together, so passing only a pinner clears a holder
        // given earlier.
        pinner = certificatePinner;
        holder = socketHolder;
    }

    @Nullable
    public static CertificatePinner createPinner() {
        return pinner;
    }

    @Nullable
    public static SSLSocketAndX509Holder create() {
        return holder;
    }

    /**
     * Keeps the socket factory, trust manager and host name verifier together, so they are given
     * and read as one set; none of them is checked for null.
     */
    public static class SSLSocketAndX509Holder {
        private final SSLSocketFactory sslSocketFactory;
        private final X509TrustManager trustManager;
        private final HostnameVerifier hostNameVerifier;

        public SSLSocketAndX509Holder(SSLSocketFactory sslSocketFactory, X509TrustManager trustManager, HostnameVerifier hostNameVerifier) {
            this.sslSocketFactory = sslSocketFactory;
            this.trustManager = trustManager;
            this.hostNameVerifier = hostNameVerifier;
        }

        public SSLSocketFactory sslSocketFactory() {
            return sslSocketFactory;
        }

        public X509TrustManager trustManager() {
            return trustManager;
        }

        public HostnameVerifier hostNameVerifier() {
            return hostNameVerifier;
        }
    }
}
