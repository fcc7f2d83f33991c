/*
 * A JUnit rule that owns the OperatorService in the static server field: before() starts it,
 * after() stops it, and a test may stop and restart it in between. await pumps the Robolectric
 * main looper, so results that the app's background SOAP tasks post back get delivered. signUp and
 * call send the app's own request objects straight over ksoap2, creating a confirmed account
 * without going through any screen.
 */
package com.mineren.guro;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.mineren.guro.service.soap.request.RegisterRequest;
import com.mineren.guro.service.soap.request.SoapRequest;

import example.service.OperatorService;

import org.junit.rules.ExternalResource;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

import java.util.function.BooleanSupplier;

/**
 * Runs the operator's SOAP stand-in around each test, and waits for the app's SOAP tasks.
 */
public final class StandIn extends ExternalResource {
	/**
	 * Static so that the static helpers and tests can reach it; every start() replaces it with a
	 * new instance.
	 */
	static OperatorService server;

	@Override
	protected void before() throws Exception {
		start();
	}

	@Override
	protected void after() {
		stop();
	}

	static void start() throws Exception {
		server = OperatorService.start("target/standin/keystore.p12", "changeit");
	}

	static void stop() {
		server.stop();
	}

	/**
	 * Runs the main looper until condition holds, while the tasks talk to the stand-in.
	 */
	public static void await(BooleanSupplier condition) throws InterruptedException {
		// The deadline is 20 seconds. The condition is checked only after the first idle and
		// sleep, so even a condition that is already true costs one pass.
		long end = System.currentTimeMillis() + 20000;
		do {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
			shadowOf(Looper.getMainLooper()).idle();
			// The sleep gives background threads time to finish and post their results before the
			// next idle.
			Thread.sleep(20);
		} while (!condition.getAsBoolean());
	}

	/**
	 * The verification code in the last SMS the stand-in sent to number.
	 */
	static String sentCode(String number) {
		// getSentSms returns null for a number that got no SMS, so this throws
		// NullPointerException instead of returning a code.
		return server.getSentSms(number).replace("Verification Code: ", "");
	}

	/**
	 * Signs number up and confirms it as the app's requests do, returning the new account's
	 * Details.
	 */
	static SoapObject signUp(String country, String mobile) throws Exception {
		call(new RegisterRequest("Ann", "Lee", country, mobile, "ann@example.org", "1 Main St"));
		// The confirmation number is country and mobile joined, e.g. "48" + "601000001" gives
		// "48601000001", the same key the service recorded the SMS under.
		return (SoapObject) call(new com.mineren.guro.service.soap.request.MobileVerificationRequest(country + mobile,
				sentCode(country + mobile))).getProperty("Details");
	}

	private static SoapObject call(SoapRequest request) throws Exception {
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.dotNet = true;
		envelope.setOutputSoapObject(request.getSoapObject());
		// The transport timeout is 10000 ms. The response is read from the envelope that the call
		// filled in.
		new HttpTransportSE(request.getUrl(), 10000).call(request.getSoapAction(), envelope);
		return (SoapObject) envelope.getResponse();
	}
}
