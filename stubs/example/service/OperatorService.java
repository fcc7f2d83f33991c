/*
 * Plain stand-in for the operator's sign-in and billing SOAP service
 * (https://api.service.example:444/Service.asmx), which cannot be had here. A small HTTPS server
 * for GurooRegister, GurooMobileVerification, GurooBalanceEnquiry and GurooRecharge: it keeps the
 * sign-ups, "sends" each verification code as the SMS "Verification Code: <code>" by printing it
 * and keeping it, makes an account when the right code comes back, answers balances (0.00, unpaid,
 * until a test's own setBalance call) and refuses every recharge. Answers carry Header/Code and
 * Details/... inside the method's Result element.
 *
 * Alone: java -cp target/classes example.service.OperatorService <keystore.p12> <password>
 */
package example.service;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamConstants;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamReader;

public final class OperatorService {
	public static final int PORT = 444;
	private static final String NAMESPACE = "http://service.example/";

	private final HttpsServer server;
	private final SecureRandom random = new SecureRandom();
	/** Sign-ups by number (country code and mobile number): their pending verification code. */
	private final Map<String, String> pendingCodes = new HashMap<String, String>();
	/** Last SMS sent to each number. */
	private final Map<String, String> sentSms = new HashMap<String, String>();
	/** Accounts by user name: their password and balance. */
	private final Map<String, String> passwords = new HashMap<String, String>();
	private final Map<String, String> balances = new HashMap<String, String>();

	private OperatorService(HttpsServer server) {
		this.server = server;
	}

	public static OperatorService start(String keyStorePath, String password) throws Exception {
		KeyStore keys = KeyStore.getInstance("PKCS12");
		try (InputStream in = new FileInputStream(keyStorePath)) {
			keys.load(in, password.toCharArray());
		}
		KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		keyManagers.init(keys, password.toCharArray());
		SSLContext ssl = SSLContext.getInstance("TLS");
		ssl.init(keyManagers.getKeyManagers(), null, null);

		HttpsServer https = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), PORT), 0);
		https.setHttpsConfigurator(new HttpsConfigurator(ssl));
		OperatorService service = new OperatorService(https);
		https.createContext("/Service.asmx", service::handle);
		https.start();
		return service;
	}

	public void stop() {
		server.stop(0);
	}

	/** The last SMS sent to the number, or null. */
	public synchronized String getSentSms(String number) {
		return sentSms.get(number);
	}

	/** Only a test's own call changes a balance. */
	public synchronized void setBalance(String user, String balance) {
		balances.put(user, balance);
	}

	private void handle(HttpExchange exchange) throws IOException {
		int status = 200;
		String body;
		try {
			Map<String, String> properties = new HashMap<String, String>();
			String method = readRequest(exchange.getRequestBody(), properties);
			body = answer(method, properties);
			if (body == null) {
				status = 500;
				body = fault("Unknown method " + method);
			}
		} catch (XMLStreamException e) {
			status = 500;
			body = fault("Bad request: " + e.getMessage());
		}
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
		exchange.sendResponseHeaders(status, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}

	/**
	 * Reads the method inside the envelope's body and its properties into properties.
	 */
	private static String readRequest(InputStream in, Map<String, String> properties) throws XMLStreamException {
		XMLStreamReader xml = XMLInputFactory.newInstance().createXMLStreamReader(in);
		String method = null;
		int depth = 0;
		int bodyDepth = -1;
		String property = null;
		StringBuilder text = new StringBuilder();
		while (xml.hasNext()) {
			int event = xml.next();
			if (event == XMLStreamConstants.START_ELEMENT) {
				depth++;
				if (bodyDepth < 0 && "Body".equals(xml.getLocalName())) {
					bodyDepth = depth;
				} else if (bodyDepth > 0 && depth == bodyDepth + 1 && method == null) {
					method = xml.getLocalName();
				} else if (method != null && depth == bodyDepth + 2) {
					property = xml.getLocalName();
					text.setLength(0);
				}
			} else if (event == XMLStreamConstants.CHARACTERS && property != null) {
				text.append(xml.getText());
			} else if (event == XMLStreamConstants.END_ELEMENT) {
				if (property != null && depth == bodyDepth + 2) {
					properties.put(property, text.toString());
					property = null;
				}
				depth--;
			}
		}
		return method;
	}

	private synchronized String answer(String method, Map<String, String> in) {
		if ("GurooRegister".equals(method)) {
			String number = value(in, "strCountryCode") + value(in, "strMobileNumber");
			for (String field : new String[] { "strFirstName", "strLastName", "strCountryCode", "strMobileNumber", "strEmailAddress", "strAddress" }) {
				if (value(in, field).isEmpty()) {
					return result(method, "002", "<Message>" + field.substring(3) + " is required</Message>");
				}
			}
			if (!number.matches("\\d{6,15}")) {
				return result(method, "002", "<Message>Invalid mobile number</Message>");
			}
			String code = String.format("%06d", random.nextInt(1000000));
			boolean before = pendingCodes.containsKey(number) || passwords.containsKey(number);
			pendingCodes.put(number, code);
			sendSms(number, "Verification Code: " + code);
			return result(method, before ? "001" : "000", "<Message>Verification code sent</Message>");
		}
		if ("GurooMobileVerification".equals(method)) {
			String number = value(in, "strMobileNumber");
			String code = pendingCodes.get(number);
			if (code == null) {
				return result(method, "003", "<Message>No sign-up for this number</Message>");
			}
			if (!code.equals(value(in, "strVerification"))) {
				return result(method, "004", "<Message>Wrong verification code</Message>");
			}
			pendingCodes.remove(number);
			String password = String.format("%08d", random.nextInt(100000000));
			passwords.put(number, password);
			balances.putIfAbsent(number, "0.00");
			return result(method, "000", "<User>" + number + "</User><Password>" + password + "</Password>");
		}
		if ("GurooBalanceEnquiry".equals(method)) {
			String user = value(in, "strSubscriber");
			if (!passwords.containsKey(user)) {
				return result(method, "005", "<Message>Unknown subscriber</Message>");
			}
			return result(method, "000", "<AccountTypes><AccountType><Balance>" + balances.get(user) + "</Balance></AccountType></AccountTypes>");
		}
		if ("GurooRecharge".equals(method)) {
			return result(method, "006", "<Message>Recharge refused</Message>");
		}
		return null;
	}

	private void sendSms(String number, String text) {
		sentSms.put(number, text);
		System.out.println("OperatorService SMS to " + number + ": " + text);
	}

	private static String value(Map<String, String> in, String name) {
		String value = in.get(name);
		return value == null ? "" : value.trim();
	}

	private static String result(String method, String code, String details) {
		return envelope("<" + method + "Response xmlns=\"" + NAMESPACE + "\"><" + method + "Result><Header><Code>" + code
				+ "</Code></Header><Details>" + details + "</Details></" + method + "Result></" + method + "Response>");
	}

	private static String fault(String message) {
		return envelope("<soap:Fault><faultcode>soap:Client</faultcode><faultstring>" + escape(message) + "</faultstring></soap:Fault>");
	}

	private static String envelope(String body) {
		return "<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body>"
				+ body + "</soap:Body></soap:Envelope>";
	}

	private static String escape(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	public static void main(String[] args) throws Exception {
		start(args[0], args[1]);
		System.out.println("OperatorService listening on https://127.0.0.1:" + PORT + "/Service.asmx");
	}
}
