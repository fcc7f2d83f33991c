/*
 * Base provider that reports a null domain and creates a plain ProviderAccount; the registry falls
 * back to it for any unlisted domain.
 */
package com.mineren.guro.service.xmpp.core;

/**
 * Encapsulates providers behaviour.
 */
public class XmppProvider {
    
    public String getDomain() {
        return null;
    }
    
    public ProviderAccount createAccount(final String login, final String domain, final int availability, final String state) {
        return new ProviderAccount(login, domain, availability, state);
    }
    
}
