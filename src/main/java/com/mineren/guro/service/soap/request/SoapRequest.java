/*
 * Base class for each SOAP call: subclasses fill soapObject in their constructors and supply the
 * URL and SOAPAction, which SoapAsyncTask reads to send the call.
 */
package com.mineren.guro.service.soap.request;

import org.ksoap2.serialization.SoapObject;

public abstract class SoapRequest {

    protected SoapObject soapObject;

    public abstract String getUrl();

    public abstract String getSoapAction();

    public final SoapObject getSoapObject() {
        return soapObject;
    }
}
