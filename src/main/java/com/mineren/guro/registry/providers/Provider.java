/*
 * Interface with no methods, implemented by DefaultProvider.
 */
package com.mineren.guro.registry.providers;

public interface Provider {
    
}
