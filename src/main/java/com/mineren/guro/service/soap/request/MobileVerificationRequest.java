/*
 * Builds the GurooMobileVerification SOAP call with the mobile number as strMobileNumber and the
 * code as strVerification. The call goes to the same endpoint as the other requests, and its
 * SOAPAction is the namespace followed by the method name.
 */
package com.mineren.guro.service.soap.request;

import org.ksoap2.serialization.SoapObject;

/**
 * Set mobile verification
 *
 */
public final class MobileVerificationRequest extends SoapRequest {

    public MobileVerificationRequest(String mobileNumber, String verification) {
        soapObject = new SoapObject("http://service.example/", "GurooMobileVerification");
        soapObject.addProperty("strMobileNumber", mobileNumber);

        soapObject.addProperty("strVerification", verification);
    }

    public final String getUrl() {
        return "https://api.service.example:444/Service.asmx";
    }

    public final String getSoapAction() {
        return "http://service.example/GurooMobileVerification";
    }
}
