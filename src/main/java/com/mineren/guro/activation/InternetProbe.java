/*
 * Background thread that issues one HTTP GET and sets the owning checker's connected flag only on
 * a 200 status.
 */
package com.mineren.guro.activation;

import com.voipswitch.util.Logger;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

final class InternetProbe extends Thread {
    final ConnectionChecker checker;

    InternetProbe(ConnectionChecker connectionChecker) {
        super();
        checker = connectionChecker;
    }

    @Override
    public final void run() {
        HttpGet httpGetRequest = new HttpGet("http://google.com");
        Logger.debug("OperatorCodeActivationHandler checking internet connection via google");

        try {
            DefaultHttpClient client = new DefaultHttpClient();
            // Any other status or an exception leaves the flag untouched, so the checker ends by
            // timeout. The probe is never joined and may finish after the result was sent.
            HttpResponse response = client.execute(httpGetRequest);
            if (response.getStatusLine().getStatusCode() == 200) {
                Logger.debug("OperatorCodeActivationHandler Got response from google");
                checker.connected = true;
            }
        } catch (Exception ignore) {

        }
    }
}
