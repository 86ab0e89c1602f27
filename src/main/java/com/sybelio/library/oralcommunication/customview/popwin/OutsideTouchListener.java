/*
 * Touch interceptor used when the popup is not focusable. It returns true, consuming the event,
 * for ACTION_OUTSIDE or for an ACTION_DOWN outside the popup's recorded width and height, and
 * false otherwise; it does not dismiss anything itself.
 */
package com.sybelio.library.oralcommunication.customview.popwin;

import android.view.MotionEvent;
import android.view.View;

class OutsideTouchListener implements View.OnTouchListener {

    final SmartPopupWindow window;

    OutsideTouchListener(SmartPopupWindow window) {
        this.window = window;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        boolean outsideTouch = false;
        int x = (int) event.getX();
        int y = (int) event.getY();
        // Example: with width 300, a down at x 310 or at x -5 counts as outside, while x 299 is
        // inside.
        if ((event.getAction() == MotionEvent.ACTION_DOWN)
                && ((x < 0) || (x >= window.width) || (y < 0) || (y >= window.height))) {
            outsideTouch = true;
        } else if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
            outsideTouch = true;
        }
        return outsideTouch;
    }
}
