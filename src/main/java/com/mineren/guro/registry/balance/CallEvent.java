/*
 * Call-related moments: registration and the end of a call.
 */
package com.mineren.guro.registry.balance;

public enum CallEvent {
	ON_REGISTRATION, ON_FINISH_CALL;
}
