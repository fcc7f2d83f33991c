/*
 * Contract for activation handlers: a status query, an event trigger and a single result listener.
 */
package com.mineren.guro.activation;

public interface ActivationController {

    void setListener(ActivationListener actListener);

    boolean isActivated();

    boolean trigger(ActivationEvent event, String... vararg);

    void clearListener();
}
