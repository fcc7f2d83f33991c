/*
 * Runs one SoapRequest off the UI thread as an Android AsyncTask and hands the outcome back to the
 * subclass. onPreExecute may show a connecting dialog. doInBackground calls executeRequest, which
 * wraps the request's SoapObject in a SOAP 1.1 envelope, installs a TLS socket factory, posts to
 * the request's URL and wraps the outcome in a SoapResult. onPostExecute then dismisses the dialog
 * and calls onSuccess or onFailure on the UI thread. The trust managers sit in a static field that
 * every task in the process shares.
 */
package com.mineren.guro.service.soap;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.mineren.guro.R;
import com.mineren.guro.service.soap.request.SoapRequest;
import com.mineren.guro.service.soap.request.SoapResult;
import com.voipswitch.util.Logger;

import java.io.IOException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

public abstract class SoapAsyncTask extends AsyncTask {
    private ProgressDialog progressDialog;
    protected SoapRequest request;
    private boolean showProgress;
    protected Context context;
    /**
     * Built from the platform default trust store the first time any task needs it, then reused by
     * every later task.
     */
    private static TrustManager[] trustManagers;

    public SoapAsyncTask(SoapRequest request, Context context, boolean showProgress) {
        this.context = context;
        this.showProgress = showProgress;
        this.request = request;
    }

    /**
     * Runs on the UI thread for a SUCCESS result; its data holds the parsed response body.
     */
    protected abstract void onSuccess(SoapResult soapResult);

    /**
     * Runs on the UI thread after the call threw an I/O or XML parsing error.
     */
    protected abstract void onFailure();

    protected void onPreExecute() {
        if (showProgress) {
            // The dialog is kept so onPostExecute can dismiss it; when showProgress is false it
            // stays null.
            progressDialog = ProgressDialog.show(context, null, context.getString(R.string.callback_status_connecting));
        }
    }

    private SoapResult executeRequest() {
        SoapObject requestObject = request.getSoapObject();

        SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        soapEnvelope.env = "http://schemas.xmlsoap.org/soap/envelope/";
        // Implicit types leave out xsi:type attributes, the dotNet flag shapes the body for a
        // .NET-style service, and turning off adornments drops the id and root attributes.
        soapEnvelope.implicitTypes = true;
        soapEnvelope.dotNet = true;
        soapEnvelope.setAddAdornments(false);
        soapEnvelope.setOutputSoapObject(requestObject);

        SSLContext sslContext = null;
        try {
            if(trustManagers == null) {
                TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                // A null KeyStore makes the factory fall back to the system's default trusted
                // certificates.
                trustManagerFactory.init((KeyStore) null);
                trustManagers = trustManagerFactory.getTrustManagers();
            }
            sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, trustManagers, new SecureRandom());
        } catch (NoSuchAlgorithmException e) {
            Logger.error(e.toString());
        } catch (KeyManagementException e) {
            Logger.error(e.toString());
        } catch (KeyStoreException e) {
            Logger.error(e.toString());
        }

        // Replaces the process-wide default for HttpsURLConnection, so this call and any later
        // HTTPS connection in the process use the TLS context built above.
        HttpsURLConnection.setDefaultSSLSocketFactory(sslContext.getSocketFactory());

        // The timeout is in milliseconds, so 60000 allows one minute.
        HttpTransportSE transport = new HttpTransportSE(request.getUrl(), 60000);
        // Debug mode makes the transport keep requestDump and responseDump, which dumpTransport
        // reads.
        transport.debug = true;
        //call and parse result
        try {
            transport.call(request.getSoapAction(), soapEnvelope);
            Object result = soapEnvelope.getResponse();
            // The dumps are logged on success and on both failure paths, so every call leaves a
            // trace.
            dumpTransport(transport);
            return new SoapResult(SoapResult.SUCCESS, result, null);
        } catch (IOException e) {
            Logger.exception("IOStream problem with connection to remote server ", e);
            dumpTransport(transport);
            return new SoapResult(SoapResult.FAILURE, null, e);
        } catch (XmlPullParserException e) {
            dumpTransport(transport);
            Logger.exception("XmlPullParserException problem with connection to remote server: ", e);
            return new SoapResult(SoapResult.FAILURE, null, e);
        }

    }

    private void dumpTransport(HttpTransportSE transport) {
        Logger.debug("xxxA" + " Address: " + request.getUrl());
        // the request carries PINs and verification codes, so only its size is logged
        Logger.debug("xxxA" + " Request: " + (transport.requestDump != null ? transport.requestDump.length() : 0) + " chars");
        Logger.debug("xxxA" + " Response: " + transport.responseDump);
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return executeRequest();
    }

    @Override
    protected void onPostExecute(Object o) {
        SoapResult result = (SoapResult)o;
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        // executeRequest only produces SUCCESS or FAILURE; a result with any other code would
        // reach neither callback.
        if(result.getCode() == SoapResult.SUCCESS) {
            this.onSuccess(result);
        } else if(result.getCode() == SoapResult.FAILURE) {
            this.onFailure();
        }
    }
}
