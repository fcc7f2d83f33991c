/*
 * Static helper that merges one intent's extras into another. Keys already in the target are
 * overwritten.
 */
package com.mineren.guro.util;

import android.content.Intent;

public final class IntentUtils {

	/**
	 * Copies every extra of from into to. An intent without extras copies nothing.
	 */
	public static void copyExtras(Intent from, Intent to) {
		if (from != null && from.getExtras() != null) {
			to.putExtras(from.getExtras());
		}
	}
}
