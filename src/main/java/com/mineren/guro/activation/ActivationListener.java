/*
 * Callback that receives the outcome and details of an activation attempt.
 */
package com.mineren.guro.activation;

import com.mineren.guro.result.ActivationResult;

public interface ActivationListener {
    void onActivationResult(boolean result, ActivationResult data);
}
