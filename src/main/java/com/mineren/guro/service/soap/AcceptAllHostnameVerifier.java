/*
 * Hostname verifier whose verify returns true for every hostname and session, without reading
 * either argument.
 */
package com.mineren.guro.service.soap;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSession;

final class AcceptAllHostnameVerifier implements HostnameVerifier {
    @Override
    public final boolean verify(String hostname, SSLSession session) {
        return true;
    }
}
