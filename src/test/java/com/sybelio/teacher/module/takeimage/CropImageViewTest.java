/*
 * Builds a 400 by 300 crop view over a bitmap of the same size with one highlight box. It checks
 * the cropped bitmap's size under two pixel limits, and that dragging the box keeps it inside the
 * image.
 */
package com.sybelio.teacher.module.takeimage;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.RectF;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CropImageViewTest {

    private CropImageView viewWithBox(RectF box) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CropImageView view = new CropImageView(activity);
        // View and bitmap are both 400x300, and the image rectangle passed to the box has the same
        // size.
        view.layout(0, 0, 400, 300);
        view.setBitmap(Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888), true);
        HighlightView hv = new HighlightView(view);
        hv.setup(view.getImageMatrix(), new Rect(0, 0, 400, 300), box, false, false);
        view.addHighlightView(hv);
        return view;
    }

    @Test
    public void cropsTheBoxAndKeepsAtMostMaxPixels() {
        CropImageView view = viewWithBox(new RectF(100, 50, 300, 250));
        Bitmap full = view.getCroppedBitmap(-1, 1048576);
        assertEquals(200, full.getWidth());
        assertEquals(200, full.getHeight());

        // The 200x200 box holds 40000 pixels. A 10000 limit is a quarter of that, so each side is
        // scaled by one half, giving 100x100.
        Bitmap capped = view.getCroppedBitmap(-1, 10000);
        assertEquals(100, capped.getWidth());
        assertEquals(100, capped.getHeight());
    }

    @Test
    public void draggingInsideTheBoxMovesItWithinTheImage() {
        CropImageView view = viewWithBox(new RectF(100, 50, 300, 250));
        HighlightView hv = view.highlightViews.get(0);
        assertEquals(HighlightView.MODE_MOVE_ALL, hv.getHitMode(200, 150));
        // A 500 px move right would put the box at 600 to 800. It stops at the image's right edge,
        // so left becomes 200 and right 400 while top and bottom stay.
        hv.handleMove(HighlightView.MODE_MOVE_ALL, 500, 0);
        assertEquals(new Rect(200, 50, 400, 250), hv.getCropRect());
    }
}
