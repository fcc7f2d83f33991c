/*
 * Base for activation controllers that checks a stored activation code against one derived from
 * the device identifier. The expected code is the SHA-1 of the device id plus a fixed salt,
 * written as 40 hex digits, from which eight digits are cut. Optionally, the current username must
 * also equal the last activated one.
 */
package com.mineren.guro.activation;

import android.os.Build;

import com.mineren.guro.VippieApplication;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public abstract class ActivationHandlerBase implements ActivationController {
    private static final String SYSTEM_SALT = "SALT_PLACEHOLDER";

    /**
     * When true, a matching code is accepted only if the current username equals the stored last
     * activated username.
     */
    protected boolean requireMatchingUser;
    protected ActivationListener listener;

    public ActivationHandlerBase() {
    }

    @Override
    public boolean isActivated() {
        return isCodeValid(VippieApplication.getAccount().getSettings().get("settings_key_activation_code").getString());
    }

    /**
     * Null fails at once; if no previous username is stored, equals returns false, so the user
     * check fails as well.
     */
    protected boolean isCodeValid(String test) {
        boolean result = true;
        if (test == null) {
            result = false;
        } else if (test.equals(deriveCode(""))) {
            // accepted
        } else {
            result = false;
        }

        if (result) {
            if (requireMatchingUser) {
                String previousUser = VippieApplication.getAccount().getSettings().get("settings_key_last_activated_username").getString();
                result = VippieApplication.getAccount().getUsername().equals(previousUser);
            }
        }
        return result;
    }

    private static String deriveCode(String username) {
        String imeiESN = VippieApplication.getTelephonyDeviceId();
        if (imeiESN == null) {
            imeiESN = Build.SERIAL;
        }
        String input = imeiESN + username + SYSTEM_SALT;

        MessageDigest md = null;
        try {
            md = MessageDigest.getInstance("SHA-1");
        } catch (NoSuchAlgorithmException ignore) {
            // cannot happen
        }

        byte[] digestMessage = md.digest(input.getBytes());

        String code = toHex(digestMessage);

        int start = 0;
        // Lengths 15 or 16 use the last digit as an offset from 0 to 9, so a 15-character id
        // ending in 7 returns hex digits 7 through 14. A non-digit ending throws, is caught and
        // keeps offset 0. The largest end index, 17, stays within the 40 digits.
        if (imeiESN.length() == 15 || imeiESN.length() == 16) {
            try {
                start = Integer.parseInt(String.valueOf(imeiESN.charAt(imeiESN.length() - 1)));
            } catch (Exception e) {
            }
        }

        return code.substring(start, start + 8);

    }

    private static String toHex(byte[] digestMessage) {
        int len = (digestMessage.length + 1);
        // A leading zero byte makes BigInteger read the digest as positive. toString(16) then
        // drops leading zeros, so a digest starting 0x0a gives 39 digits and is padded back to the
        // 40 that a 20-byte SHA-1 needs.
        byte[] digBI = new byte[len];
        System.arraycopy(digestMessage, 0, digBI, 1, len - 1);
        BigInteger bi = new BigInteger(digBI);
        String code = bi.toString(16);
        if (code.length() < 40) {
            String pref = "";
            int diff = 40 - code.length();
            for (int i = 0; i < diff; ++i) {
                pref += "0";
            }
            code = pref + code;
        }
        return code;
    }

    @Override
    public final void setListener(ActivationListener listener) {
        this.listener = listener;
    }

    @Override
    public final void clearListener() {
        this.listener = null;
    }
}
