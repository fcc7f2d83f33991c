/*
 * Lazily created, process-wide Registry that holds one instance of each service, built together
 * with the registry itself. Balance uses BalanceManager and activation always uses
 * NoOpActivationController, so the app reports itself as activated. Tokens and stateCheck are
 * null.
 */
package com.mineren.guro.registry;

import com.mineren.guro.activation.ActivationController;
import com.mineren.guro.activation.NoOpActivationController;
import com.mineren.guro.registry.balance.BalanceManager;
import com.mineren.guro.registry.balance.BalanceService;
import com.mineren.guro.registry.plugins.DefaultPlugin;
import com.mineren.guro.registry.plugins.Plugin;
import com.mineren.guro.registry.providers.DefaultProvider;
import com.mineren.guro.registry.providers.Provider;
import com.mineren.guro.registry.state.StateCheck;
import com.mineren.guro.registry.tokens.TokenHolder;

public class ServiceRegistry implements Registry {
	private static Registry instance = null;

	public static Registry getInstance() {
		// The class lock makes concurrent first calls create only one instance, and once set it is
		// never replaced.
		synchronized (ServiceRegistry.class) {
			if (null == instance) {
				ServiceRegistry.instance = new ServiceRegistry();
			}
		}

		return ServiceRegistry.instance;
	}

	private BalanceService balanceService = new BalanceManager();
	/**
	 * Returned as is by getTokens, as stateCheck is by getStateCheck, so callers receive null.
	 */
	private TokenHolder tokens = null;
	private StateCheck stateCheck = null;
	private ActivationController activationController = new NoOpActivationController();
	private Provider providers = new DefaultProvider();
	private Plugin plugin = new DefaultPlugin();

	private ServiceRegistry() {

	}

	@Override
	public final BalanceService getBalanceService() {
		return this.balanceService;
	}

	@Override
	public final TokenHolder getTokens() {
		return this.tokens;
	}

	@Override
	public final StateCheck getStateCheck() {
		return this.stateCheck;
	}

    @Override
    public final ActivationController getActivationController() {
        return this.activationController;
    }
}
