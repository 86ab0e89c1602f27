/*
 * Scrolls a ListView by offset, calling its trackMotionScroll(int, int) by name through
 * frame.invokeMethod. Both deltas are -offset, and the Integer.TYPE entries make the lookup match
 * primitive int parameters.
 */
package com.sybelio.teacher.view;

import android.widget.ListView;

class ScrollRunnable implements Runnable {
    final TeacherPullToRefrushFrameLayout frame;
    final ListView listView;
    final int offset;
    
    ScrollRunnable(TeacherPullToRefrushFrameLayout frameLayout, ListView listHeadView, int offsetInt) {
        frame          = frameLayout;
        listView       = listHeadView;
        offset         = offsetInt;
    }

    @Override
    public void run() {
        int yOffset = -offset;
        frame.invokeMethod(listView, "trackMotionScroll", new Object[] { yOffset, yOffset }, new Class[] {
                Integer.TYPE, Integer.TYPE });
    }
}
