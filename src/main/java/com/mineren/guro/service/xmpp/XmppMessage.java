/*
 * Chat message holding a jid, a body and any tag a caller attaches; the bare jid is worked out
 * once, in the constructor.
 */
package com.mineren.guro.service.xmpp;

public final class XmppMessage {

    private String jid;
    private String bareJid;
    private String body;
    private Object tag;

    public XmppMessage(String jid, String body) {
        this.jid = jid;
        // Cuts at the last '/' to drop the resource, so "user@host/phone" gives "user@host", and a
        // jid without '/' is kept whole. jid must not be null.
        final int slashIndex = jid.lastIndexOf('/');
        bareJid = slashIndex >= 0 ? jid.substring(0, slashIndex) : jid;
        this.body = body;
    }

    public final String getBareJid() {
        return bareJid;
    }

    public final String getBody() {
        return body;
    }

    public final void setTag(Object tag) {
        this.tag = tag;
    }

    public final Object getTag() {
        return tag;
    }

    @Override
    public final String toString() {
        return String.format("jid: %s body: %s", jid, body);
    }
}
