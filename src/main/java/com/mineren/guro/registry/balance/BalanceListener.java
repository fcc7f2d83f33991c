/*
 * Declares a single-method callback that receives a changed balance as a string.
 */
package com.mineren.guro.registry.balance;

public interface BalanceListener {
	void onBalanceChanged(String balance);
}
