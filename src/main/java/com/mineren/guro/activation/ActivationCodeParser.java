/*
 * Extracts the activation code from an SMS body with a fixed regular expression. A found code is
 * persisted into the account settings and flagged as not yet read.
 */
package com.mineren.guro.activation;

import com.mineren.guro.VippieApplication;
import com.mineren.guro.settings.SettingsEditor;
import com.voipswitch.util.Logger;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class ActivationCodeParser {
    /**
     * Read once at construction, so the account must exist before an instance is created.
     */
    private SettingsEditor settings = VippieApplication.getAccount().getSettings();

    private static final Pattern VERIFICATION_PATTERN = Pattern.compile("Verification Code: (\\S+)");
    public static String SOURCE_EXTRA_KEY = "sourceOfActiviationCode";
    public static int SOURCE_TYPE_ONE = 1;
    public static int SOURCE_TYPE_TWO = 2;

    public static String extractCode(String smsBody) {
        String code = null;
        Matcher matcher = VERIFICATION_PATTERN.matcher(smsBody);

        // find() accepts the phrase anywhere in the body, and the group stops at the first
        // whitespace, so "Your Verification Code: AB12. Bye" yields "AB12." including the dot; no
        // match returns null.
        if (matcher.find() && matcher.groupCount() == 1) {
            code = matcher.group(1);
            Logger.debug(String.format("Found the pattern in SMS code: %s whole sms: %s", code, smsBody));
        } else
            Logger.debug(String.format("Not found the pattern in SMS, whole body: %s", smsBody));
        return code;
    }

    public final void saveCode(String code) {
        settings.get("settings_key_sms_activation_code").set(code);
        // Clearing the read flag marks the newly stored code as unseen, and commit persists both
        // values together.
        settings.get("settings_key_sms_activation_code_is_read").set(false);
        settings.commit();
    }
}
