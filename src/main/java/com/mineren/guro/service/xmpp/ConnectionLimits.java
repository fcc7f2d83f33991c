/*
 * Retry policy for a connection: whether retries are on, how many are allowed, and the delay
 * between them.
 */
package com.mineren.guro.service.xmpp;

interface ConnectionLimits {
    
    int getMaxRetries();

    int getRetryDelay();

    boolean isRetryEnabled();
}
