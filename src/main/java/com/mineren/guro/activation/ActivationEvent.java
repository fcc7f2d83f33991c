/*
 * Moments at which an activation controller can be triggered.
 */
package com.mineren.guro.activation;

public enum ActivationEvent {
    ON_SIP_REGISTRATION, ACTIVATION_PAGE, ON_APP_START, ON_SCHEDULED_RUNTIME
}
