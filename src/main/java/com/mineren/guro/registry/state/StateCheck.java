/*
 * Single query that tells whether some checked state is valid.
 */
package com.mineren.guro.registry.state;

public interface StateCheck {
    public boolean isValid();
}
