/*
 * Account variant for the gmail.com provider that reports talk.google.com as its server and falls
 * back to gmail.com when the base account's default domain is empty.
 */
package com.mineren.guro.service.xmpp.core;

import com.mineren.guro.util.StringUtils;

final class GoogleAccount extends ProviderAccount {
    
    public GoogleAccount(final String login, final String domain, final int availability, final String state) {
        super(login, domain, availability, state);
    }
    
    @Override
    public final String getDomain() {
        final String domain = super.getDomain();
        return domain.indexOf("@") < 0 ? domain + "@gmail.com" : domain;
    }
    
    @Override
    public final String getServer() {
        return "talk.google.com";
    }
    
    @Override
    public final String getDomainOrDefault() {
        final String domain = super.getDomainOrDefault();
        return StringUtils.isEmpty(domain) ? "gmail.com" : domain;
    }
    
}
