/*
 * Pairs a ResultCode with the string values from an activation attempt. Only the status can be
 * read back.
 */
package com.mineren.guro.result;

/**
 * Outcome of an activation attempt, with the values the service returned.
 */
public final class ActivationResult {
    private final ResultCode status;
    private final String[] values;

    public ActivationResult(ResultCode status, String[] values) {
        this.status = status;
        this.values = values;
    }

    public final ResultCode getStatus() {
        return status;
    }
}
