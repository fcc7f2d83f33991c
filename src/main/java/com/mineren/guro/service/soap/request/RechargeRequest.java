/*
 * Builds the GurooRecharge SOAP call for a subscriber and a voucher and sends it to the shared
 * service endpoint.
 */
package com.mineren.guro.service.soap.request;

import org.ksoap2.serialization.SoapObject;

public final class RechargeRequest extends SoapRequest {

    public RechargeRequest(String jid, String voucher) {
        soapObject = new SoapObject("http://service.example/", "GurooRecharge");
        soapObject.addProperty("strSubscriber", jid);
        // addPropertyIfValue leaves strRechargePin out when voucher is null, while strSubscriber
        // is always sent.
        soapObject.addPropertyIfValue("strRechargePin", voucher);
    }

    public final String getUrl () {
        return "https://api.service.example:444/Service.asmx";
    }

    public final String getSoapAction() {
        return "http://service.example/GurooRecharge";
    }
}
