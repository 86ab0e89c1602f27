/*
 * Reads status bar facts. isBarShown checks only the window's FLAG_FULLSCREEN. getBarHeight looks
 * up the platform status_bar_height dimension and gives 0 when that is absent.
 */
package com.sybelio.library.oralcommunication.customview.bar;

import android.app.Activity;
import android.view.WindowManager;

/**
 * Status bar facts of a screen.
 */
public class BarUtils {

    public static boolean isBarShown(Activity activity) {
        return (activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) == 0;
    }

    public static int getBarHeight(Activity activity) {
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
    }
}
