/*
 * Layout manager whose vertical scrolling can be turned off and on at runtime through one flag,
 * with everything else left to LinearLayoutManager.
 */
package com.sybelio.library.oralcommunication.manager;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * Vertical list whose scrolling can be switched off, e.g. while a recording runs.
 */
public class ScrollLinearLayoutManager extends LinearLayoutManager {

    /**
     * Starts enabled, so the list scrolls normally until setScrollEnabled(false) is called.
     */
    private boolean scrollEnabled = true;

    public ScrollLinearLayoutManager(Context context) {
        super(context);
    }

    public void setScrollEnabled(boolean enabled) {
        this.scrollEnabled = enabled;
    }

    @Override
    public boolean canScrollVertically() {
        // Both must agree: false blocks scrolling even when the base manager could scroll, true
        // defers fully to the base.
        return scrollEnabled && super.canScrollVertically();
    }
}
