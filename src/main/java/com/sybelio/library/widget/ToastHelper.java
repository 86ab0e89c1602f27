/*
 * Inflates a caller's toast layout, fills its text (and image) views, and returns an unshown
 * Toast. The caller must call show. All entry points go through build, which cancels the previous
 * toast before recording the new one. That way at most one toast built here is pending, and
 * getCurrentToast can cancel it. Methods are synchronized on the class, so that single slot is
 * updated atomically.
 */
package com.sybelio.library.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Builds toasts from a caller's layout. The toast is returned unshown; the last one built is kept
 * so it can be cancelled.
 */
public final class ToastHelper {

    private static Toast currentToast;

    private ToastHelper() {
    }

    public static synchronized Toast showToast(Context context, int layoutId, int textId, String message,
            int duration, boolean centerHorizontal) {
        // The layout must contain a TextView with textId; otherwise the cast or setText fails.
        View view = LayoutInflater.from(context).inflate(layoutId, null, false);
        ((TextView) view.findViewById(textId)).setText(message);
        return build(context, view, duration, centerHorizontal);
    }

    public static synchronized Toast showToast(Context context, int layoutId, int textId, int resId,
            int duration, boolean centerHorizontal) {
        return showToast(context, layoutId, textId, context.getString(resId), duration, centerHorizontal);
    }

    /**
     * The image view is set before the text; both ids must exist in the layout.
     */
    public static synchronized Toast showImageToast(Context context, int layoutId, int imageId, int imageRes,
            int textId, String message, int duration, boolean centerHorizontal) {
        View view = LayoutInflater.from(context).inflate(layoutId, null, false);
        ((ImageView) view.findViewById(imageId)).setImageResource(imageRes);
        ((TextView) view.findViewById(textId)).setText(message);
        return build(context, view, duration, centerHorizontal);
    }

    public static synchronized Toast getCurrentToast() {
        return currentToast;
    }

    private static Toast build(Context context, View view, int duration, boolean centerHorizontal) {
        if (currentToast != null) {
            // Cancelling the earlier toast stops toasts from queuing up one after another.
            currentToast.cancel();
        }
        // The application context keeps the toast from holding on to an activity.
        Toast toast = new Toast(context.getApplicationContext());
        toast.setView(view);
        toast.setDuration(duration);
        if (centerHorizontal) {
            // Gravity.CENTER places the toast in the middle of the screen on both axes; otherwise
            // the system's default position is kept.
            toast.setGravity(Gravity.CENTER, 0, 0);
        }
        currentToast = toast;
        return toast;
    }
}
