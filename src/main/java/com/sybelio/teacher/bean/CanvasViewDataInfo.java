/*
 * Carries a float array of canvas matrix values and three floats, mOrignialScale, mOrignialTrasX
 * and mOrignialTrasY, across an Android Parcel. writeToParcel writes the array first and then the
 * three floats. CREATOR reads them back in that same order and rebuilds an instance through the
 * setters.
 */
package com.sybelio.teacher.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class CanvasViewDataInfo implements Parcelable{

	private float[] mCanvasMatrixValues;
	private float mOrignialScale;
	private float mOrignialTrasX;
	private float mOrignialTrasY;
	
	
	
	
	
	public float[] getmCanvasMatrixValues() {
		return mCanvasMatrixValues;
	}
	public void setmCanvasMatrixValues(float[] mCanvasMatrixValues) {
		this.mCanvasMatrixValues = mCanvasMatrixValues;
	}
	public float getmOrignialScale() {
		return mOrignialScale;
	}
	public void setmOrignialScale(float mOrignialScale) {
		this.mOrignialScale = mOrignialScale;
	}
	public float getmOrignialTrasX() {
		return mOrignialTrasX;
	}
	public void setmOrignialTrasX(float mOrignialTrasX) {
		this.mOrignialTrasX = mOrignialTrasX;
	}
	public float getmOrignialTrasY() {
		return mOrignialTrasY;
	}
	public void setmOrignialTrasY(float mOrignialTrasY) {
		this.mOrignialTrasY = mOrignialTrasY;
	}
	/**
	 * Returns 0 because no field holds a file descriptor.
	 */
	@Override
	public int describeContents() {
		return 0;
	}
	/**
	 * This write order is a contract with createFromParcel. Adding or reordering a field means
	 * changing both, or the floats are read into the wrong fields.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeFloatArray(mCanvasMatrixValues);
		dest.writeFloat(mOrignialScale);
		dest.writeFloat(mOrignialTrasX);
		dest.writeFloat(mOrignialTrasY);
	}
	
	public static final Parcelable.Creator<CanvasViewDataInfo> CREATOR = new Parcelable.Creator<CanvasViewDataInfo>() {  
		  
	    // Parcel uses this to allocate arrays of this type; every entry starts as null.
	    public CanvasViewDataInfo[] newArray(int size) {  
	        return new CanvasViewDataInfo[size];  
	    }  
	  
	    @Override  
		public CanvasViewDataInfo createFromParcel(Parcel source) {  
	    	
	    	CanvasViewDataInfo info= new CanvasViewDataInfo();	    	
	    	// The array is created from the written length, so a null matrix array is restored
	    	// as null.
	    	float[] matrixValues= source.createFloatArray();
	    	info.setmCanvasMatrixValues(matrixValues);
	    	info.setmOrignialScale(source.readFloat());
	    	info.setmOrignialTrasX(source.readFloat());
	    	info.setmOrignialTrasY(source.readFloat());
	    	
	         return info;
	    }  
	};  
}
