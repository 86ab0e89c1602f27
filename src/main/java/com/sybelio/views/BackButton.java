/*
 * A button that acts as Back. A click inside an Activity calls its onBackPressed; in any other
 * context it starts a BackDelayThread with index 4.
 */
package com.sybelio.views;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

public class BackButton extends Button implements View.OnClickListener {
    public BackButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view.getContext() instanceof Activity) {
            Activity currentActivity = (Activity) view.getContext();
            currentActivity.onBackPressed();
        } else {
            // Runs when the view's context is not an Activity instance, such as a wrapping
            // context.
            backAfterDelay(4);
        }
    }

    public void backAfterDelay(int delayIndex) {
        new BackDelayThread(this, delayIndex).start();
    }
}
