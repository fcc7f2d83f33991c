/*
 * Replacement for ksoap2's SoapEnvelope (org.ksoap2), which no registry serves: the SOAP version
 * and envelope namespace of a request.
 */
package org.ksoap2;

public class SoapEnvelope {
	public static final int VER11 = 110;

	public String env = "http://schemas.xmlsoap.org/soap/envelope/";
	protected final int version;

	/**
	 * env stays the SOAP 1.1 namespace for every version here, unlike ksoap2, which switches to
	 * the SOAP 1.2 namespace for VER12.
	 */
	public SoapEnvelope(int version) {
		this.version = version;
	}
}
