package com.mineren.guro.service.xmpp.core;

import com.voipswitch.util.Logger;

import java.util.HashMap;
import java.util.Map;

/**
 * Registry of predefined providers, keyed by domain. Lets a provider override the account object
 * created for its domain.
 */
public final class XmppProviderRegistry {
    
    /**
     * Keyed by each provider's getDomain() value. A later provider with the same domain replaces
     * the earlier one.
     */
    private static final Map providers = new HashMap();
    
    private static final XmppProvider defaultProvider = new XmppProvider();
    
    static {
        // Runs once when the class loads, so the map is filled before any create() call can read
        // it.
        registerProviders();
    }
    
    private static void registerProviders() {
        XmppProvider[] predefined = new XmppProvider[] {
                new GoogleProvider(), new FacebookProvider()
        };
        for (XmppProvider provider : predefined) {
            providers.put(provider.getDomain(), provider);
        }
    }
    
    /**
     * Factory method for provider accounts.
     *
     * @return created account
     */
    public static ProviderAccount create(final String login, final String domain, final int availability, final String state) {
        
        // The lookup is an exact match on the domain string. Any domain without an entry, null
        // included, falls back to the default provider.
        XmppProvider provider = (XmppProvider) providers.get(domain);
        if (provider != null) {
            // The domain has a predefined provider that overrides the default behaviour.
            Logger.debug(String.format("XMPP - using predefined configuration for: %s", domain));
        } else {
            // Default implementation. Don't override behaviour.
            provider = defaultProvider;
        }
        return provider.createAccount(login, domain, availability, state);
    }
    
}
