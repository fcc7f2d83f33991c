/*
 * Controller that reports the app as always activated, accepts every trigger by returning true and
 * ignores listeners.
 */
package com.mineren.guro.activation;

public final class NoOpActivationController implements ActivationController {

    @Override
    public final void setListener(ActivationListener actListener) {
    }

    @Override
    public final boolean isActivated() {
        return true;
    }

    @Override
    public final boolean trigger(ActivationEvent event, String... vararg) {
        return true;
    }

    @Override
    public final void clearListener() {
    }
}
