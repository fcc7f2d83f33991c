/*
 * Replacement for ksoap2's HttpTransportSE (org.ksoap2.transport), which no registry serves: posts
 * the envelope to the service over HTTP(S) and parses the answer into it.
 */
package org.ksoap2.transport;

import android.util.Xml;

import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpTransportSE {
	/** Keeps requestDump and responseDump filled. */
	public boolean debug;
	public String requestDump;
	public String responseDump;
	private final String url;
	private final int timeout;

	public HttpTransportSE(String url, int timeout) {
		this.url = url;
		this.timeout = timeout;
	}

	public void call(String soapAction, SoapSerializationEnvelope envelope) throws IOException, XmlPullParserException {
		ByteArrayOutputStream request = new ByteArrayOutputStream();
		XmlSerializer xml = Xml.newSerializer();
		xml.setOutput(request, "UTF-8");
		envelope.write(xml);
		xml.flush();
		byte[] body = request.toByteArray();
		if (debug) {
			requestDump = new String(body, "UTF-8");
		}

		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		try {
			connection.setConnectTimeout(timeout);
			connection.setReadTimeout(timeout);
			connection.setRequestMethod("POST");
			connection.setDoOutput(true);
			// The content type is text/xml for every envelope version, unlike ksoap2, which sends
			// application/soap+xml for SOAP 1.2 envelopes.
			connection.setRequestProperty("Content-Type", "text/xml;charset=utf-8");
			// A null action goes out as the quoted word null here, unlike ksoap2, which sends an
			// empty quoted action when the action is null.
			connection.setRequestProperty("SOAPAction", "\"" + soapAction + "\"");
			connection.setFixedLengthStreamingMode(body.length);
			OutputStream out = connection.getOutputStream();
			out.write(body);
			out.close();

			int status = connection.getResponseCode();
			// SOAP 1.1 sends faults with status 500, so the error body is read too.
			InputStream in = status >= 400 ? connection.getErrorStream() : connection.getInputStream();
			if (in == null) {
				throw new IOException("HTTP " + status + " without a body");
			}
			ByteArrayOutputStream answer = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			for (int n; (n = in.read(buffer)) > 0; ) {
				answer.write(buffer, 0, n);
			}
			in.close();
			if (debug) {
				responseDump = answer.toString("UTF-8");
			}

			XmlPullParser parser = Xml.newPullParser();
			parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, true);
			parser.setInput(new ByteArrayInputStream(answer.toByteArray()), "UTF-8");
			envelope.parse(parser);
		} finally {
			connection.disconnect();
		}
	}
}
