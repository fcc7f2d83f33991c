/*
 * Account variant for the facebook.com provider that keeps the base account data and reports
 * chat.facebook.com as its server.
 */
package com.mineren.guro.service.xmpp.core;

final class FacebookAccount extends ProviderAccount {
    
    public FacebookAccount(final String login, final String domain, final int availability, final String state) {
        super(login, domain, availability, state);
    }
    
    @Override
    public final String getServer() {
        return "chat.facebook.com";
    }
    
}
