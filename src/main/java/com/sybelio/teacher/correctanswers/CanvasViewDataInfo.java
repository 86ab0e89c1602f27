/*
 * Parcelable holder for a canvas view's matrix values, scale and x/y translation, as passed in
 * CanvasActivity's "canvas_matrix_info" extra. writeToParcel writes the array and then three
 * floats, and reading has to follow that same order.
 */
package com.sybelio.teacher.correctanswers;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 画布数据信息
 */
public class CanvasViewDataInfo implements Parcelable {

	private float[] values;
	private float scale;
	private float translateX;
	private float translateY;

	public float[] getValues() {
		return values;
	}

	public void setValues(float[] values) {
		this.values = values;
	}

	public float getScale() {
		return scale;
	}

	public void setScale(float scale) {
		this.scale = scale;
	}

	public float getTranslateX() {
		return translateX;
	}

	public void setTranslateX(float translateX) {
		this.translateX = translateX;
	}

	public float getTranslateY() {
		return translateY;
	}

	public void setTranslateY(float translateY) {
		this.translateY = translateY;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		// writeFloatArray writes a length prefix before the values, and -1 for a null array.
		out.writeFloatArray(values);
		out.writeFloat(scale);
		out.writeFloat(translateX);
		out.writeFloat(translateY);
	}

	public static final Parcelable.Creator<CanvasViewDataInfo> CREATOR = new CanvasViewDataInfoCreator();

}
