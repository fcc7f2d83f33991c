/*
 * X509 trust manager whose client and server checks return without throwing for any chain, and
 * which reports no accepted issuers.
 */
package com.mineren.guro.service.soap;

import java.security.cert.X509Certificate;

import javax.net.ssl.X509TrustManager;

public final class TrustAllCertificates implements X509TrustManager {

    /**
     * A single shared empty array, so getAcceptedIssuers allocates nothing per call.
     */
    private static final X509Certificate[] NO_CERTIFICATES = new X509Certificate[0];

    @Override
    public final void checkClientTrusted(X509Certificate[] chain, String authType) {
        // no-op
    }

    @Override
    public final void checkServerTrusted(X509Certificate[] chain, String authType) {
        // no-op
    }

    @Override
    public final X509Certificate[] getAcceptedIssuers() {
        return NO_CERTIFICATES;
    }
}
