/*
 * Provider implementation with no behaviour, used as the registry's default.
 */
package com.mineren.guro.registry.providers;

public final class DefaultProvider implements Provider {
    public DefaultProvider() {

    }
}
