/*
 * Plugin implementation with no behaviour, used as the registry's default.
 */
package com.mineren.guro.registry.plugins;

public final class DefaultPlugin implements Plugin {
    public DefaultPlugin() {

    }
}
