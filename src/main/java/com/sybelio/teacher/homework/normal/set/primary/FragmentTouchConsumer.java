/*
 * Touch listener for the preview fragment that marks each touch as handled, so touches go no
 * further than the view it is attached to.
 */
package com.sybelio.teacher.homework.normal.set.primary;

import android.view.MotionEvent;
import android.view.View;

class FragmentTouchConsumer implements View.OnTouchListener {
    final PrimaryTeacherPreViewFragment fragment;

    FragmentTouchConsumer(PrimaryTeacherPreViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(final View view, final MotionEvent motionEvent) {
        return true;
    }
}
