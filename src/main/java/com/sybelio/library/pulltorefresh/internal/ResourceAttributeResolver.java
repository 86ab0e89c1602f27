/*
 * Resolves configuration values that XML may give either as a resource reference or as a literal
 * value. Every getter first checks the enabled flag, which the constructor sets once when both
 * Resources and AttributeReader are present; without it, getters return 0, false, the caller's
 * default or null. The String, Drawable and ColorStateList getters try the attribute as a resource
 * id first. When that id is 0 they fall back to the literal text, which the drawable and
 * color-list getters read as a hex color through parseColor.
 */
package com.sybelio.library.pulltorefresh.internal;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

/**
 * used in code and xml ，从资源或属性值中读取配置
 * 
 */
public class ResourceAttributeResolver {

	private Resources resources = null;
	private AttributeReader reader = null;
	private boolean enabled = false;

	public ResourceAttributeResolver(Resources resources, AttributeReader reader) {
		this.resources = resources;
		this.reader = reader;
		// Computed once, so an instance built with a null argument acts as an empty source instead
		// of failing on every call.
		enabled = this.resources != null && this.reader != null;
	}

	public int getResourceId(String resPoolName) {
		if (enabled) {
			return reader.getResourceIdAttr(resPoolName);
		} else {
			return 0;
		}
	}

	/**
	 * An attribute counts as a resource only when its resource id is nonzero; a literal value such
	 * as "#ff0000" gives 0 here.
	 */
	public boolean hasResource(String resourcePoolName) {
		return enabled && reader.getResourceIdAttr(resourcePoolName) != 0;
	}

	public boolean hasValue(String attrName) {
		return enabled && reader.getStringAttr(attrName) != null;
	}

	public boolean getBoolean(String attrName, boolean defaultValue) {
		if (enabled) {
			return reader.getBooleanAttr(attrName, defaultValue);
		} else {
			return defaultValue;
		}
	}

	public boolean getBooleanValue(String attrName) {
		return getBoolean(attrName, false);
	}

	public int getInt(String attrName) {
		if (enabled) {
			return reader.getIntAttr(attrName);
		} else {
			return 0;
		}
	}

	public float getFloat(String attrName) {
		if (enabled) {
			return reader.getFloatAttr(attrName);
		} else {
			return 0f;
		}
	}

	public String getString(String resPoolName) {
		if (enabled) {
			try {
				// A Resources.NotFoundException for an id is printed, and the method then returns
				// null.
				return hasResource(resPoolName) ? resources.getString(reader.getResourceIdAttr(resPoolName)) : reader.getStringAttr(resPoolName);
			} catch (Resources.NotFoundException e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	public Drawable getDrawable(String resourcePoolName) {
		if (enabled) {
			try {
				return hasResource(resourcePoolName) ? resources.getDrawable(reader.getResourceIdAttr(resourcePoolName)) : new ColorDrawable(parseColor(resourcePoolName));
			} catch (Resources.NotFoundException e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	public ColorStateList getColorStateList(String resourcePoolName) {
		if (enabled) {
			try {
				return hasResource(resourcePoolName) ? resources.getColorStateList(reader.getResourceIdAttr(resourcePoolName)) : ColorStateList.valueOf(parseColor(resourcePoolName));
			} catch (Resources.NotFoundException e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	private int parseColor(String resPoolName) {
		int colorValue = -1;
		try {
			// Strips every "#" and reads the rest as base 16 into a long, so that eight-digit ARGB
			// values above 0x7FFFFFFF still parse; the int cast then keeps the low 32 bits.
			long parsedValue = Long.parseLong(reader.getStringAttr(resPoolName).replace("#", ""), 16);
			colorValue = (int) parsedValue;
			// 没有alpha通道时补全为不透明
			if (parsedValue <= 0x00FFFFFF) {
				// A value without alpha is at most 0xFFFFFF, and subtracting 0x01000000 wraps it
				// to an opaque int: "#123456" gives 0x123456 - 0x01000000 = 0xFF123456.
				colorValue = colorValue - 0x01000000;
			}
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		// On a NumberFormatException the result stays -1, which as an ARGB int is 0xFFFFFFFF.
		return colorValue;
	}
}
