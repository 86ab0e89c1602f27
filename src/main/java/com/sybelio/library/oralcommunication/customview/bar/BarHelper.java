/*
 * Holds one activity and a chosen mode, FLAG_SHOW_BAR by default. hideBar only records the mode
 * and returns this for chaining; apply writes the mode to the window.
 */
package com.sybelio.library.oralcommunication.customview.bar;

import android.app.Activity;
import android.view.View;
import android.view.WindowManager;

/**
 * Status bar helper of one oral screen (the helper of OralMVPActivity): choose a mode with
 * hideBar, then apply it to the window.
 */
public class BarHelper {
    private final Activity activity;
    private BarHideMode mode = BarHideMode.FLAG_SHOW_BAR;

    public BarHelper(Activity activity) {
        this.activity = activity;
    }

    public BarHelper hideBar(BarHideMode mode) {
        this.mode = mode;
        return this;
    }

    public void apply() {
        View decor = activity.getWindow().getDecorView();
        // Sets or clears both the window fullscreen flag and the fullscreen system UI bit. The OR
        // and AND-NOT keep every other system UI bit as it was.
        if (mode == BarHideMode.FLAG_HIDE_STATUS_BAR) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_FULLSCREEN);
        } else {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            decor.setSystemUiVisibility(decor.getSystemUiVisibility() & ~View.SYSTEM_UI_FLAG_FULLSCREEN);
        }
    }
}
