/*
 * Parcelable creator that the platform calls to rebuild one XmppUri from a parcel, or to allocate
 * a typed array of them.
 */
package com.mineren.guro.service.xmpp;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Builds uris through XmppUri's parcel constructor, so the field order follows writeToParcel.
 */
final class XmppUriCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel source) {
        return new XmppUri(source);
    }

    @Override
    public final Object[] newArray(int size) {
        // The new array holds only nulls, which the caller fills in.
        return new XmppUri[size];
    }
}
