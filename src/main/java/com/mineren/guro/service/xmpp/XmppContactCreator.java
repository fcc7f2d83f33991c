/*
 * Parcelable creator that rebuilds an XmppContact through its parcel constructor and allocates
 * typed XmppContact arrays.
 */
package com.mineren.guro.service.xmpp;

import android.os.Parcel;
import android.os.Parcelable;

 final class XmppContactCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel source) {
        return new XmppContact(source);
    }

    @Override
    public final Object[] newArray(int size) {
        return new XmppContact[size];
    }
}
