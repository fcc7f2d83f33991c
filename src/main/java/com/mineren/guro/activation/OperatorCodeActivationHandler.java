/*
 * Activation controller that treats any non-empty stored code as valid. On app start, on scheduled
 * runs or from the activation page, it launches a ConnectionChecker whose result goes to the
 * handler. Codes come from the account settings or from the page arguments. A four-hour window
 * since the stored activation timestamp decides whether app start and the page go ahead.
 */
package com.mineren.guro.activation;

import android.os.Handler;

import com.mineren.guro.VippieApplication;
import com.mineren.guro.registry.plugins.Plugin;
import com.mineren.guro.result.ActivationResult;
import com.mineren.guro.result.ResultCode;
import com.mineren.guro.settings.SettingsEditor;

public final class OperatorCodeActivationHandler extends ActivationHandlerBase implements Plugin {
    protected String operatorCode;
    protected String activationCode;
    private Handler handler;
    private ResultCode result;
    private int retryCount;

    public OperatorCodeActivationHandler() {
        super();
    }

    @Override
    public final boolean isActivated() {
        loadSettings();
        return isCodeValid(activationCode);
    }

    @Override
    public final boolean trigger(ActivationEvent event, String... args) {
        // Each trigger resets retryCount and result before the event is handled, and the method
        // returns true whatever happens.
        this.retryCount = 0;
        result = ResultCode.FAIL;
        switch (event) {
            case ON_APP_START: {
                loadSettings();
                // A null code also passes this check, since only the empty string is excluded.
                if (!"".equals(activationCode) &&
                        isRefreshDue()) {
                    startConnectionCheck(handler);
                }
                break;
            }
            case ON_SCHEDULED_RUNTIME: {
                loadSettings();
                if (!"".equals(activationCode)) {
                    startConnectionCheck(handler);
                }
                break;
            }
            case ACTIVATION_PAGE: {
                // args must hold at least two entries: the operator code first, then the
                // activation code.
                operatorCode = args[0];
                activationCode = args[1];
                if (isRefreshDue()) {
                    startConnectionCheck(handler);
                } else {
                    // Inside the four-hour window, the page gets an immediate failure with no
                    // data, provided a listener is set.
                    if (listener != null) {
                        ActivationResult ar = new ActivationResult(ResultCode.FAIL, new String[0]);
                        listener.onActivationResult(false, ar);
                    }
                }
                break;
            }
        }
        return true;
    }

    @Override
    protected final boolean isCodeValid(String test) {
        return test != null && !"".equals(test);
    }

    private void loadSettings() {
        SettingsEditor settings = VippieApplication.getAccount().getSettings();
        operatorCode = settings.get("settings_key_activation_code").getString();
        activationCode = settings.get("settings_key_operator_code").getString();
    }

    private static boolean isRefreshDue() {
        // The timestamp setting must hold a decimal millisecond value, or parseLong throws. For
        // example, a stored 1000 and a current time of 14401000 differ by exactly 14400000, so a
        // refresh is due.
        long lastRecorded = Long.parseLong(VippieApplication.getAccount().getSettings().get("settings_key_activation_timestamp").getString());
        // at least four hours since the last activation
        boolean dateExpired = 14400000L <= System.currentTimeMillis() - lastRecorded;
        return dateExpired;
    }

    private static void startConnectionCheck(Handler handler) {
        new ConnectionChecker(10000, handler).start();
    }
}
