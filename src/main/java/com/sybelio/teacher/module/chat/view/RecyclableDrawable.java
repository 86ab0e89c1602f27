/*
 * Callers pair each setIsDisplayed(true) with a setIsDisplayed(false). All three methods lock on
 * the drawable, so counts changed from different threads stay consistent.
 */
package com.sybelio.teacher.module.chat.view;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

/**
 * Bitmap drawable that counts the image views showing it; its bitmap is recycled once no view
 * shows it any more.
 */
public class RecyclableDrawable extends BitmapDrawable {

    private int displayCount = 0;
    /**
     * Keeps a drawable that has never been shown from being recycled, since a fresh drawable
     * starts at count 0 and would otherwise pass the check.
     */
    private boolean hasBeenDisplayed;

    public RecyclableDrawable(Resources res, Bitmap bitmap) {
        super(res, bitmap);
    }

    public synchronized void setIsDisplayed(boolean isDisplayed) {
        if (isDisplayed) {
            displayCount++;
            hasBeenDisplayed = true;
        } else {
            displayCount--;
        }
        checkState();
    }

    private synchronized void checkState() {
        // The isRecycled test keeps a second drop to zero from recycling the same bitmap twice.
        if (displayCount <= 0 && hasBeenDisplayed && hasValidBitmap()) {
            getBitmap().recycle();
        }
    }

    private synchronized boolean hasValidBitmap() {
        Bitmap bitmap = getBitmap();
        return bitmap != null && !bitmap.isRecycled();
    }
}
