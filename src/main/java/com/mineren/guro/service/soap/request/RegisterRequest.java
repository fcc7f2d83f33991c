/*
 * Builds the GurooRegister SOAP call from six user details, each added as a string property in
 * argument order: first name, last name, country (sent as strCountryCode), mobile number, email
 * and address. The endpoint and SOAPAction follow the same pattern as the other requests.
 */
package com.mineren.guro.service.soap.request;

import org.ksoap2.serialization.SoapObject;

/**
 * Register user.
 */
public final class RegisterRequest extends SoapRequest {

    public RegisterRequest(String firstName, String lastName, String country, String mobileNumber, String emailAddress, String address) {
        soapObject = new SoapObject("http://service.example/", "GurooRegister");
        soapObject.addProperty("strFirstName", firstName);
        soapObject.addProperty("strLastName", lastName);
        soapObject.addProperty("strCountryCode", country);
        soapObject.addProperty("strMobileNumber", mobileNumber);

        soapObject.addProperty("strEmailAddress", emailAddress);
        soapObject.addProperty("strAddress", address);
    }

    public final String getUrl () {
        return "https://api.service.example:444/Service.asmx";
    }

    public final String getSoapAction() {
        return "http://service.example/GurooRegister";
    }

}
