/*
 * Provider registered under the domain gmail.com; it builds a GoogleAccount from the given login,
 * domain, availability and state.
 */
package com.mineren.guro.service.xmpp.core;

public final class GoogleProvider extends XmppProvider {
    
    @Override
    public final String getDomain() {
        return "gmail.com";
    }
    
    @Override
    public final ProviderAccount createAccount(final String login, final String domain, final int availability, final String state) {
        return new GoogleAccount(login, domain, availability, state);
    }
    
}
