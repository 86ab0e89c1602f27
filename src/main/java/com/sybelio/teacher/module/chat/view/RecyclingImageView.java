/*
 * An ImageView that tells RecyclableDrawable instances whether they are currently on screen. Each
 * image change marks the new drawable as displayed and the replaced one as no longer displayed,
 * looking into LayerDrawable layers. Detaching from the window clears the image, so the last
 * drawable is marked not displayed as well.
 */
package com.sybelio.teacher.module.chat.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class RecyclingImageView extends ImageView {

    public RecyclingImageView(Context context) {
        super(context);
    }

    public RecyclingImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDetachedFromWindow() {
        // This has been detached from Window
        setImageDrawable(null);
        // Clearing the image first sends the old drawable through setImageDrawable, so it gets its
        // not-displayed notice before the view detaches.
        super.onDetachedFromWindow();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        // Keep hold of previous Drawable
        final Drawable previousDrawable = getDrawable();
        // Call super to set new Drawable
        super.setImageDrawable(drawable);
        // Notify new Drawable that it is being displayed
        setRecyclable(drawable, true);
        // Notify old Drawable so it is no longer being displayed
        setRecyclable(previousDrawable, false);
    }

    /**
     * Only RecyclableDrawable receives the flag; a LayerDrawable is walked layer by layer,
     * recursively, so nested recyclable layers are reached too, and null or any other drawable
     * type is ignored.
     */
    private static void setRecyclable(Drawable drawable, boolean recyclable) {
        if (drawable instanceof RecyclableDrawable) {
            ((RecyclableDrawable) drawable).setIsDisplayed(recyclable);
        } else if (drawable instanceof LayerDrawable) {
            LayerDrawable layerDrawable = (LayerDrawable) drawable;
            for (int i = 0, z = layerDrawable.getNumberOfLayers(); i < z; i++) {
                setRecyclable(layerDrawable.getDrawable(i), recyclable);
            }
        }
    }
}
