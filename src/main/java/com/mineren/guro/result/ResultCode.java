/*
 * The outcome codes an ActivationResult carries as its status.
 */
package com.mineren.guro.result;

public enum ResultCode {
    OK, AUTH_FAIL, FAIL
}
