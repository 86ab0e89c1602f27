/*
 * Reads named XML attributes from one AttributeSet, always looking them up in the
 * AttrNamespace.name namespace. ResourceAttributeResolver adds resource and color handling on top
 * of it.
 */
package com.sybelio.library.pulltorefresh.internal;

import android.util.AttributeSet;

/**
 * 读取attrs.xml中配置的属性
 */
public class AttributeReader {

	/**
	 * Attribute属性
	 */
	private AttributeSet attributes;

	public AttributeReader(AttributeSet attributeSet) {
		attributes = attributeSet;
	}

	/**
	 * A missing attribute falls back to a default: booleans to the caller's value, the int,
	 * resource id and float getters to 0, and getStringAttr to null, which callers use as the "not
	 * set" test.
	 */
	public boolean getBooleanAttr(String attributeName, boolean defaultValue) {
		return attributes.getAttributeBooleanValue(AttrNamespace.name.getValue(), attributeName, defaultValue);
	}

	public int getIntAttr(String attributeName) {
		return attributes.getAttributeIntValue(AttrNamespace.name.getValue(), attributeName, 0);
	}

	public int getResourceIdAttr(String attributeName) {
		return attributes.getAttributeResourceValue(AttrNamespace.name.getValue(), attributeName, 0);
	}

	public float getFloatAttr(String attributeName) {
		return attributes.getAttributeFloatValue(AttrNamespace.name.getValue(), attributeName, 0);
	}

	public String getStringAttr(String attributeName) {
		return attributes.getAttributeValue(AttrNamespace.name.getValue(), attributeName);
	}
}
