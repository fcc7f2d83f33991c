/*
 * Stand-in for the maker's SDK settings contract (com.voipswitch.config.BaseSettings), which is
 * not served: SettingsHost extends it, and nothing calls a member of it.
 */
package com.voipswitch.config;

public interface BaseSettings {
}
