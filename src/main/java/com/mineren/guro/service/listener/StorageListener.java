/*
 * Interface with no methods; implementing it requires no code at all.
 */
package com.mineren.guro.service.listener;

public interface StorageListener {
}
