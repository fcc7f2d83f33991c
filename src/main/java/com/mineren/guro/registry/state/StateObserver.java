/*
 * Interface that declares no methods and only serves as a type.
 */
package com.mineren.guro.registry.state;

public interface StateObserver {
}
