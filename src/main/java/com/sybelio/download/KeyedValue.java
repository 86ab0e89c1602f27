/*
 * Pairs a string key with any value and orders instances by the key's natural string order.
 */
package com.sybelio.download;

public class KeyedValue implements java.lang.Comparable {

	private String key;

	private Object value;

	@Override
	public int compareTo(Object another) {
		// The argument must be a KeyedValue, otherwise the cast throws ClassCastException.
		return compareByKey((KeyedValue) another);
	}

	public KeyedValue(String key, Object value) {
		this.key = key;
		this.value = value;
	}

	public final String getKey() {
		return key;
	}

	public final Object getValue() {
		return value;
	}

	public int compareByKey(KeyedValue another) {

		return key.compareTo(another.getKey());
	}
}
