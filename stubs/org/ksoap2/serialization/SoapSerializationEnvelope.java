/*
 * Replacement for ksoap2's SoapSerializationEnvelope (org.ksoap2.serialization), which no registry
 * serves: writes a SOAP 1.1 request around one SoapObject and reads the answer's body back into
 * SoapObjects. Types are always left implicit and no id or root adornments are written, whatever
 * implicitTypes and setAddAdornments say.
 */
package org.ksoap2.serialization;

import org.ksoap2.SoapEnvelope;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

import java.io.IOException;

public class SoapSerializationEnvelope extends SoapEnvelope {
	public boolean implicitTypes;
	/** Writes the properties in the request's namespace, as .NET services read them. */
	public boolean dotNet;
	private boolean addAdornments = true;
	private SoapObject bodyOut;
	private Object bodyIn;

	public SoapSerializationEnvelope(int version) {
		super(version);
	}

	public void setAddAdornments(boolean addAdornments) {
		this.addAdornments = addAdornments;
	}

	public void setOutputSoapObject(SoapObject request) {
		bodyOut = request;
	}

	/**
	 * The first element inside the body's response element, or null when it has none.
	 */
	public Object getResponse() {
		// Only the first element comes back even when the response holds several, unlike ksoap2,
		// which returns them all in a Vector when there is more than one.
		if (bodyIn instanceof SoapObject && ((SoapObject) bodyIn).getPropertyCount() > 0) {
			return ((SoapObject) bodyIn).getProperty(0);
		}
		return null;
	}

	public void write(XmlSerializer xml) throws IOException {
		xml.startDocument("UTF-8", null);
		xml.setPrefix("v", env);
		xml.startTag(env, "Envelope");
		xml.startTag(env, "Body");
		if (dotNet) {
			xml.setPrefix("", bodyOut.getNamespace());
		} else {
			xml.setPrefix("n0", bodyOut.getNamespace());
		}
		writeObject(xml, bodyOut.getNamespace(), bodyOut);
		xml.endTag(env, "Body");
		xml.endTag(env, "Envelope");
		xml.endDocument();
	}

	private void writeObject(XmlSerializer xml, String namespace, SoapObject object) throws IOException {
		xml.startTag(namespace, object.getName());
		String childNamespace = dotNet ? namespace : "";
		for (int i = 0; i < object.getPropertyCount(); i++) {
			Object value = object.getProperty(i);
			if (value instanceof SoapObject) {
				writeObject(xml, childNamespace, (SoapObject) value);
			} else {
				xml.startTag(childNamespace, object.getPropertyName(i));
				if (value != null) {
					xml.text(value.toString());
				}
				xml.endTag(childNamespace, object.getPropertyName(i));
			}
		}
		xml.endTag(namespace, object.getName());
	}

	/**
	 * Reads an answer envelope; a SOAP fault becomes an IOException with its fault string.
	 */
	public void parse(XmlPullParser parser) throws IOException, XmlPullParserException {
		parser.nextTag();
		parser.require(XmlPullParser.START_TAG, env, "Envelope");
		while (parser.nextTag() == XmlPullParser.START_TAG && !"Body".equals(parser.getName())) {
			readElement(parser);
		}
		parser.require(XmlPullParser.START_TAG, env, "Body");
		if (parser.nextTag() != XmlPullParser.START_TAG) {
			bodyIn = null;
			return;
		}
		boolean fault = "Fault".equals(parser.getName());
		bodyIn = readElement(parser);
		if (fault) {
			// A fault throws IOException straight from parse in this stub, unlike ksoap2, which
			// keeps a SoapFault in bodyIn and throws it from getResponse.
			throw new IOException("SOAP fault: " + ((SoapObject) bodyIn).getPrimitivePropertySafelyAsString("faultstring"));
		}
	}

	/**
	 * An element holding other elements becomes a SoapObject; one holding only text, its text.
	 */
	private static Object readElement(XmlPullParser parser) throws IOException, XmlPullParserException {
		SoapObject object = new SoapObject(parser.getNamespace(), parser.getName());
		StringBuilder text = new StringBuilder();
		int event;
		while ((event = parser.next()) != XmlPullParser.END_TAG) {
			if (event == XmlPullParser.START_TAG) {
				String name = parser.getName();
				object.addProperty(name, readElement(parser));
			} else if (event == XmlPullParser.TEXT) {
				text.append(parser.getText());
			}
		}
		return object.getPropertyCount() > 0 ? object : text.toString();
	}
}
