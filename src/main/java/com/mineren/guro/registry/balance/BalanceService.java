/*
 * Contract for requesting, caching and observing the account balance.
 */
package com.mineren.guro.registry.balance;

public interface BalanceService {
	void addListener(BalanceListener listener);
	void removeListener(BalanceListener listener);
	void refreshBalance();
	String getBalance();
}
