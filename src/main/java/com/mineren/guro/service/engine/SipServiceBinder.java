package com.mineren.guro.service.engine;

import android.os.Binder;

/**
 * The binder SipService hands to the components that bind to it.
 */
public final class SipServiceBinder extends Binder {
}
