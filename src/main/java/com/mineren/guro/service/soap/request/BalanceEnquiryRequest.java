/*
 * Builds the GurooBalanceEnquiry SOAP call with the user id as strSubscriber. It is sent to the
 * shared endpoint, with the namespace plus the method name as the SOAPAction.
 */
package com.mineren.guro.service.soap.request;

import org.ksoap2.serialization.SoapObject;

public final class BalanceEnquiryRequest extends SoapRequest {

    public BalanceEnquiryRequest(String jidUser) {
        soapObject = new SoapObject("http://service.example/", "GurooBalanceEnquiry");
        soapObject.addProperty("strSubscriber", jidUser);
    }

    public final String getUrl() {
        return "https://api.service.example:444/Service.asmx";
    }

    public final String getSoapAction() {
        return "http://service.example/GurooBalanceEnquiry";
    }
}
