/*
 * Drag callback for CheckableLayout that lets any child be captured and, whenever the content view
 * moves, shifts the check box by the same horizontal delta so the two slide together.
 */
package com.sybelio.teacher.personal.clazzmanage.widget;

import android.support.v4.widget.ViewDragHelper;
import android.view.View;

class LayoutDragCallback extends ViewDragHelper.Callback {

    final CheckableLayout owner;

    LayoutDragCallback(CheckableLayout owner) {
        this.owner = owner;
    }

    @Override
    public boolean tryCaptureView(final View child, final int pointerId) {
        return true;
    }

    @Override
    public void onViewPositionChanged(final View changedView, final int left, final int top, final int dx,
            final int dy) {
        super.onViewPositionChanged(changedView, left, top, dx, dy);

        if (changedView == owner.contentLayout) {
            // dx is the change since the last step, so adding it each time keeps the box a fixed
            // distance left of the content.
            owner.checkBox.offsetLeftAndRight(dx);
        }

        owner.invalidate();
    }
}
