/*
 * Immutable login, domain, availability and state of one XMPP account. The server is taken from
 * the domain, and a missing domain becomes the empty string instead of null. Subclasses may
 * override getDomain, getDomainOrDefault or getServer.
 */
package com.mineren.guro.service.xmpp.core;

/**
 * An XMPP account as a provider sees it. Providers override the domain and server rules.
 */
public class ProviderAccount {
    private final String login;
    private final String domain;
    private final int availability;
    private final String state;

    public ProviderAccount(final String login, final String domain, final int availability, final String state) {
        this.login = login;
        this.domain = domain;
        this.availability = availability;
        this.state = state;
    }

    public String getDomain() {
        return domain;
    }

    /**
     * The domain, or "" when there is none.
     */
    public String getDomainOrDefault() {
        return domain != null ? domain : "";
    }

    /**
     * The host to connect to: the account's own domain.
     */
    public String getServer() {
        // This goes through getDomainOrDefault, not getDomain, so a subclass that overrides only
        // getDomain does not change the server.
        return getDomainOrDefault();
    }
}
