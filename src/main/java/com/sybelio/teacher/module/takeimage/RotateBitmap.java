/*
 * Pairs a bitmap with a rotation in degrees and derives the drawing matrix and the on-screen size
 * that the rotation implies.
 */
package com.sybelio.teacher.module.takeimage;

import android.graphics.Bitmap;
import android.graphics.Matrix;

public class RotateBitmap {
    public static final String TAG = "RotateBitmap";
    private Bitmap bitmap;
    private int rotation;

    public RotateBitmap(Bitmap bitmap) {
    	this.bitmap = bitmap;
    	this.rotation = 0;
    }

    public RotateBitmap(Bitmap bitmap, int rotation) {
    	this.bitmap = bitmap;
    	// Only this constructor reduces the angle, so 450 becomes 90; setRotation stores its value
    	// as given.
    	this.rotation = (rotation % 360);
    }

    public void setRotation(int rotation) {
    	this.rotation = rotation;
    }

    public int getRotation() {
    	return this.rotation;
    }

    public Bitmap getBitmap() {
    	return this.bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
    	this.bitmap = bitmap;
    }

    /**
     * A zero rotation returns the identity matrix. Otherwise the method moves the bitmap's centre
     * to the origin, rotates, then moves it to the centre of the rotated display box; a 400x300
     * bitmap at 90 is shifted by (-200,-150), then by (150,200). A nonzero rotation needs a
     * non-null bitmap.
     */
    public Matrix getRotateMatrix() {
		Matrix matrix = new Matrix();
		if (this.rotation != 0) {
		    int cx = this.bitmap.getWidth() / 2;
		    int cy = this.bitmap.getHeight() / 2;
		    matrix.preTranslate(-cx, -cy);
		    matrix.postRotate(this.rotation);
		    matrix.postTranslate(getDisplayWidth() / 2, getDisplayHeight() / 2);
		}
		return matrix;
    }

    public boolean isSideways() {
    	// Counts whole quarter turns: 90 and 270 give odd counts and swap width and height, while
    	// 180 and 45 do not.
    	return ((this.rotation / 90) % 2 != 0);
    }

    public int getDisplayHeight() {
    	return isSideways() ? this.bitmap.getWidth() : this.bitmap.getHeight();
    }

    public int getDisplayWidth() {
    	return isSideways() ? this.bitmap.getHeight() : this.bitmap.getWidth();
    }

    public void recycle() {
		if (this.bitmap != null) {
		    this.bitmap.recycle();
		    this.bitmap = null;
		}
    }
}
