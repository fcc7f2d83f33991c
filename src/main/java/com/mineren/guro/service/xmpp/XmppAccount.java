/*
 * Holds one chat account's connection settings, credentials, presence and profile data, and can be
 * serialized as a whole. The string getters turn a null field into an empty string, and toString,
 * equals, hashCode and toContentValues rely on that. forType builds a preset account for an
 * AccountType. toContentValues flattens the account into a database row keyed by column name,
 * leaving out id and resource. Equality and hashing use only host, id, login and password.
 */
package com.mineren.guro.service.xmpp;

import android.content.ContentValues;

import java.io.Serializable;

public final class XmppAccount implements Serializable {

    private long id;
    private AccountType type;
    private String login;
    private String password;
    private String host;
    private int port;
    private String resource;
    private String serviceName;
    private int presence;
    private String presenceText;
    private String token;
    private long expirationTime;
    private byte[] avatar;
    private String name;
    private boolean sslEnabled;

    private boolean dirty;

    public final long getId() {
        return id;
    }

    public final void setId(final long id) {
        this.id = id;
    }

    public final String getHost() {
        return host != null ? host : "";
    }

    public final void setHost(final String host) {
        this.host = host;
    }

    public final int getPort() {
        return port;
    }

    public final void setPort(final int port) {
        this.port = port;
    }

    /**
     * Private: only toString reads it, and only forType sets the field.
     */
    private String getResource() {
        return resource != null ? resource : "";
    }

    public final String getServiceName() {
        return serviceName != null ? serviceName : "";
    }

    public final void setServiceName(final String serviceName) {
        this.serviceName = serviceName;
    }

    public final String getLogin() {
        return login != null ? login : "";
    }

    public final void setLogin(final String login) {
        this.login = login;
    }

    public final String getPassword() {
        return password != null ? password : "";
    }

    public final void setPassword(final String password) {
        this.password = password;
    }

    public final void markDirty() {
        dirty = true;
    }

    public final int getPresence() {
        return presence;
    }

    public final void setPresence(final int presence) {
        this.presence = presence;
    }

    public final String getPresenceText() {
        return presenceText != null ? presenceText : "";
    }

    public final void setPresenceText(final String presenceText) {
        this.presenceText = presenceText;
    }

    public final String getJid() {
        if(login != null && login.contains("@")) {
            return login;
        }

        return String.format("%s@%s", login, host);
    }

    public final AccountType getType() {
        return type;
    }

    public final void setType(final AccountType type) {
        this.type = type;
    }

    public final String getToken() {
        return token;
    }

    public final void setToken(final String token) {
        this.token = token;
    }

    public final long getExpirationTime() {
        return expirationTime;
    }

    public final void setExpirationTime(final long expirationTime) {
        this.expirationTime = expirationTime;
    }

    public final byte[] getAvatar() {
        return avatar;
    }

    public final void setAvatar(final byte[] avatar) {
        this.avatar = avatar;
    }

    public final String getName() {
        return name;
    }

    public final void setName(final String name) {
        this.name = name;
    }

    public final boolean isSslEnabled() {
        return sslEnabled;
    }

    public final void setSslEnabled(final boolean sslEnabled) {
        this.sslEnabled = sslEnabled;
    }

    @Override
    public final String toString() {
        return String.format("%s@%s:%s%s%s",
            getLogin(), getHost(), port,
            getResource().equals("") ? "" : "/" + getResource(),
            getServiceName().equals("") ? "" : " sn:" + getServiceName()
        );
    }

    @Override
    public final int hashCode() {
        final int prime = 31;
        // The getters never return null, so the null branches never run and a null field hashes
        // the same as an empty one, which keeps the hash consistent with equals.
        int result = prime + ((getHost() == null) ? 0 : getHost().hashCode());
        result = (prime * result) + ((int) (id ^ (id >>> 32)));
        result = (prime * result) + ((getLogin() == null) ? 0 : getLogin().hashCode());
        result = (prime * result) + ((getPassword() == null) ? 0 : getPassword().hashCode());
        return result;
    }

    @Override
    public final boolean equals(final Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        final XmppAccount other = (XmppAccount) obj;
        // Compared through the getters, so a null host equals an empty host; login and password
        // behave the same way below.
        if (getHost() == null) {
            if (other.getHost() != null)
                return false;
        } else if (!getHost().equals(other.getHost()))
            return false;
        if (id != other.id)
            return false;
        if (getLogin() == null) {
            if (other.getLogin() != null)
                return false;
        } else if (!getLogin().equals(other.getLogin()))
            return false;
        if (getPassword() == null) {
            if (other.getPassword() != null)
                return false;
        } else if (!getPassword().equals(other.getPassword()))
            return false;
        return true;
    }

    public final ContentValues toContentValues() {
        ContentValues v = new ContentValues();
        // type must be set first. Its ordinal is stored, so reordering the AccountType constants
        // would change the meaning of rows already stored.
        v.put("account_type", type.ordinal());
        v.put("login", getLogin());
        v.put("passwd", getPassword());
        v.put("host", getHost());
        v.put("port", port);
        v.put("presence", presence);
        v.put("presence_text", getPresenceText());
        v.put("service_name", getServiceName());
        // Token, avatar and name are stored as they are and may be null, unlike the string fields
        // read through getters.
        v.put("token", token);
        v.put("expiration_time", expirationTime);
        v.put("avatar", avatar);
        v.put("name", name);
        // The boolean is stored as 1 or 0.
        v.put("ssl_enabled", sslEnabled ? 1 : 0);

        return v;
    }

    public static XmppAccount forType(final AccountType type) {
        String host = null;
        boolean ssl = false;

        // Any type not listed leaves host null, which reads back as empty, and leaves SSL off.
        switch(type) {
            case GOOGLE:
                host = "gmail.com";
                ssl = true;
                break;
            case FACEBOOK:
                host = "facebook.com";
                break;
            case PREDEFINED:
                host = "jabber.org";
                break;
        }

        XmppAccount account = new XmppAccount();
        account.presence = 2;
        account.type = type;
        account.host = host;
        // Every preset uses port 5222 and an empty service name; the types differ only in host and
        // SSL.
        account.port = 5222;
        account.serviceName = "";
        account.sslEnabled = ssl;
        account.resource = "vippie";

        return account;
    }
}
