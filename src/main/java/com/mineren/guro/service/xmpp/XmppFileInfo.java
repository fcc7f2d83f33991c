/*
 * Identifies a file transfer by jid and hash, with an optional url. The two-argument constructor
 * leaves url null, and url can only be seen through toString.
 */
package com.mineren.guro.service.xmpp;

public final class XmppFileInfo {

    private String jid;
    private String hash;
    private String url;

    public XmppFileInfo(String jid, String hash) {
        this.jid = jid;
        this.hash = hash;
    }

    public XmppFileInfo(String jid, String hash, String url) {
        this.jid = jid;
        this.hash = hash;
        this.url = url;
    }

    public final String getJid() {
        return jid;
    }

    public final String getHash() {
        return hash;
    }

    @Override
    public final String toString() {
        return String.format("jid: %s hash: %s url: %s", jid, hash, url);
    }
}
