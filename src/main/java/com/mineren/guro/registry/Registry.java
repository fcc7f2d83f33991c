/*
 * Lookup point for the app-wide services: balance, tokens, state check and the activation
 * controller.
 */
package com.mineren.guro.registry;

import com.mineren.guro.activation.ActivationController;
import com.mineren.guro.registry.balance.BalanceService;
import com.mineren.guro.registry.state.StateCheck;
import com.mineren.guro.registry.tokens.TokenHolder;

public interface Registry {
    BalanceService getBalanceService();

    TokenHolder getTokens();

    StateCheck getStateCheck();

    ActivationController getActivationController();
}
