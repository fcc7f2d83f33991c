package com.mineren.guro.service.xmpp;

public final class StringUtils {

	/**
	 * True for null, empty or whitespace-only input: "  " gives true, " a " gives false.
	 */
	public static boolean isBlank(final String string) {
		return string == null || string.trim().equals("");
	}
}
