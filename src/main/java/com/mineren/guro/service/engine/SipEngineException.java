/*
 * Checked exception declared by the SipEngine facade's initialize, start and release.
 */
package com.mineren.guro.service.engine;

public final class SipEngineException extends Exception {
}
