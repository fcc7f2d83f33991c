/*
 * Plain holder of three public, mutable string fields with no behaviour.
 */
package com.mineren.guro.registry.tokens;

public final class Credentials {

    public String primary;
	public String secondary;
	public String tertiary;
}
