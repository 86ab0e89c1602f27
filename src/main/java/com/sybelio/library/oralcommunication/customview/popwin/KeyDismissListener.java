/*
 * Key listener that SmartPopupWindow sets on the content view when the popup is not focusable:
 * Back dismisses the popup and returns true to consume the key, and any other key returns false so
 * it is passed on.
 */
package com.sybelio.library.oralcommunication.customview.popwin;

import android.view.KeyEvent;
import android.view.View;

class KeyDismissListener implements View.OnKeyListener {

    final SmartPopupWindow window;

    KeyDismissListener(SmartPopupWindow window) {
        this.window = window;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        boolean flag = false;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                window.dismiss();
                flag = true;
                break;
        }
        return flag;
    }
}
