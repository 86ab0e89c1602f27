/*
 * A button that acts as its own click listener and performs a back action: it calls onBackPressed
 * on a hosting Activity, or otherwise injects the back key code on a separate thread.
 */
package com.sybelio.library.views;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

public class BackButton extends Button implements View.OnClickListener {

    public BackButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Context context = v.getContext();
        // Only an Activity context can take onBackPressed directly; any other context starts a
        // KeyInjectThread with KEYCODE_BACK instead.
        if (context instanceof Activity) {
            Activity activity = (Activity)context;
            activity.onBackPressed();
        } else {
            injectKey(KeyEvent.KEYCODE_BACK);
        }
    }

    public void injectKey(int keyCode) {
        // Each call starts a new KeyInjectThread that holds this view and the key code.
        KeyInjectThread thread = new KeyInjectThread(this, keyCode);
        thread.start();
    }

}
