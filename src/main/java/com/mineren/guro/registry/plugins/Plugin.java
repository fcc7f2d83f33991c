/*
 * Interface with no methods, implemented by DefaultPlugin and OperatorCodeActivationHandler.
 */
package com.mineren.guro.registry.plugins;

public interface Plugin {
    
}
