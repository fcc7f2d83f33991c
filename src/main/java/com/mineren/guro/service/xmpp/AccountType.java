/*
 * Lists, in a fixed order, the account kinds an XMPP account can have.
 */
package com.mineren.guro.service.xmpp;

/**
 * XmppAccount stores the ordinal, so new types go at the end.
 */
public enum AccountType {
    GOOGLE, FACEBOOK, PREDEFINED
}
