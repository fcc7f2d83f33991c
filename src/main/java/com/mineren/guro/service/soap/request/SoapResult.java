/*
 * Unchangeable result of one SOAP call made by SoapAsyncTask. It holds a code, the parsed response
 * when the call succeeded and the caught exception when it failed.
 */
package com.mineren.guro.service.soap.request;

public final class SoapResult {

    /**
     * onPostExecute compares a result's code with these two values to choose between onSuccess and
     * onFailure.
     */
    public static int SUCCESS = 0;
    public static int FAILURE = 111;

    private final int code;
    private final Object data;
    private final Exception error;

    public SoapResult(int code, Object data, Exception error) {
        this.code = code;
        this.data = data;
        this.error = error;
    }

    public final int getCode() {
        return code;
    }

    public final Object getData() {
        return data;
    }

    @Override
    public final String toString() {
        return data.toString();
    }
}
