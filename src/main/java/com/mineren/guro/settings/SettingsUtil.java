/*
 * Final class that declares no fields or methods.
 */
package com.mineren.guro.settings;

public final class SettingsUtil {
}
