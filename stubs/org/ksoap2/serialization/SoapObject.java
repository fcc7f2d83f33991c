/*
 * Replacement for ksoap2's SoapObject (org.ksoap2.serialization), which no registry serves: an XML
 * element with its namespace, name and ordered properties. A property is a String (an element
 * holding only text) or a nested SoapObject.
 */
package org.ksoap2.serialization;

import java.util.ArrayList;
import java.util.List;

/**
 * Equality is identity in this stub, unlike ksoap2's SoapObject, which overrides equals to compare
 * name, namespace and properties.
 */
public class SoapObject {
	private final String namespace;
	private final String name;
	private final List<String> names = new ArrayList<String>();
	private final List<Object> values = new ArrayList<Object>();

	public SoapObject(String namespace, String name) {
		this.namespace = namespace;
		this.name = name;
	}

	public final String getNamespace() {
		return namespace;
	}

	public final String getName() {
		return name;
	}

	public SoapObject addProperty(String name, Object value) {
		names.add(name);
		values.add(value);
		return this;
	}

	/**
	 * Leaves the property out when value is null.
	 */
	public SoapObject addPropertyIfValue(String name, Object value) {
		return value == null ? this : addProperty(name, value);
	}

	public final int getPropertyCount() {
		return values.size();
	}

	public final String getPropertyName(int index) {
		return names.get(index);
	}

	public final Object getProperty(int index) {
		return values.get(index);
	}

	public Object getProperty(String name) {
		int index = names.indexOf(name);
		if (index < 0) {
			throw new RuntimeException("illegal property: " + name);
		}
		return values.get(index);
	}

	/**
	 * The text of the named property, or "" when it is missing, null or not text.
	 */
	public String getPrimitivePropertySafelyAsString(String name) {
		int index = names.indexOf(name);
		Object value = index < 0 ? null : values.get(index);
		return value == null || value instanceof SoapObject ? "" : value.toString();
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder(name).append('{');
		for (int i = 0; i < values.size(); i++) {
			sb.append(names.get(i)).append('=').append(values.get(i)).append("; ");
		}
		return sb.append('}').toString();
	}
}
