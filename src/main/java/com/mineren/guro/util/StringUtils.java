package com.mineren.guro.util;

public final class StringUtils {

	/**
	 * True for null or "".
	 */
	public static boolean isEmpty(final String string) {
		return string == null || string.length() == 0;
	}

	/**
	 * True for null, empty or whitespace-only input: "  " gives true, " a " gives false.
	 */
	public static boolean isBlank(final String string) {
		return string == null || string.trim().equals("");
	}
}
