/*
 * Type returned by Registry.getTokens; it declares no methods.
 */
package com.mineren.guro.registry.tokens;

public interface TokenHolder {
    
}
