/*
 * While fullScreen is set, each touch reapplies the fullscreen system-UI flags to the WebView, so
 * bars the system brought back are hidden again.
 */
package com.sybelio.library.framgent;

import android.view.MotionEvent;
import android.view.View;

class FullScreenTouchListener implements View.OnTouchListener {

    final AbstractJsBridgeWebViewFragment fragment;

    FullScreenTouchListener(AbstractJsBridgeWebViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (fragment.fullScreen) {
            fragment.webView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                    View.SYSTEM_UI_FLAG_FULLSCREEN
            );
        }
        // Returning false leaves the touch unconsumed, so the WebView still handles it normally.
        return false;
    }
}
