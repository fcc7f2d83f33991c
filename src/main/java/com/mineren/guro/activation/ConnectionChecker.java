/*
 * Thread that starts an InternetProbe and polls its shared connected flag every 100 ms until it is
 * set or timeoutMillis elapse. It then reports to the Handler with message what 2 when connected
 * and 3 otherwise.
 */
package com.mineren.guro.activation;

import android.os.Handler;

import com.voipswitch.util.Logger;

final class ConnectionChecker extends Thread {
    final int timeoutMillis;
    final Handler handler;
    boolean connected;

    ConnectionChecker(int timeoutInMillis, Handler callback) {
        super();
        this.connected = false;
        this.timeoutMillis = 10000;
        handler = callback;
    }

    @Override
    public final void run() {
        new InternetProbe(this).start();
        try {
            int elapsedTime = 0;

            // With 10000 ms, the loop gives up after at most 100 sleeps.
            while (!connected && elapsedTime < timeoutMillis) {
                Thread.sleep(100);
                if (!connected) {
                    elapsedTime = elapsedTime + 100;
                } else {
                    break;
                }
            }
        } catch (InterruptedException e) {
            // the result is reported below
        } finally {
            // This runs in finally, so an interrupted wait still sends exactly one message.
            if (connected) {
                handler.sendEmptyMessage(2);
            } else {
                Logger.error("OperatorCodeActivationHandler Cannot verify internet connection");
                handler.sendEmptyMessage(3);
            }
        }
    }
}
