/*
 * One-shot pre-draw listener that starts the bottom bar animation once the bar has been laid out,
 * passing on the two flags given at construction.
 */
package com.sybelio.library.oralcommunication.customview;

import android.view.ViewTreeObserver;

class LayoutPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    final InteractiveBottomBar bottomBar;
    final boolean firstFlag;
    final boolean secondFlag;
    LayoutPreDrawListener(InteractiveBottomBar bottomBar, boolean first, boolean second) {
        this.bottomBar = bottomBar;
        this.firstFlag = first;
        this.secondFlag = second;
    }

    @Override
    public boolean onPreDraw() {
        final ViewTreeObserver obs = bottomBar.getViewTreeObserver();
        // Removing the listener from a dead observer throws, so liveness is checked first; the
        // removal makes the animation start only once.
        if (obs.isAlive()) {
            obs.removeOnPreDrawListener(this);
        }
        bottomBar.animateBar(firstFlag, secondFlag, true);
        // Returning true lets the current frame draw.
        return true;
    }
}
