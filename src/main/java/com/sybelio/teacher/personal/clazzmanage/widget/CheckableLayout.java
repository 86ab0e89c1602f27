/*
 * A RelativeLayout row whose content view slides right by the check box's width to reveal a check
 * box on its left, with a ViewDragHelper running the slide and LayoutDragCallback moving the box
 * by the same amount. onFinishInflate finds the two children, onLayout measures the shift and
 * places both children for the current expanded state, setEditMode starts an animated slide, and
 * computeScroll advances it frame by frame. The checked state is kept apart from the expanded
 * state and is mirrored into the box.
 */
package com.sybelio.teacher.personal.clazzmanage.widget;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.Checkable;
import android.widget.RelativeLayout;

import com.sybelio.app.EventCenter;
import com.sybelio.teacher.R;
import com.sybelio.teacher.common.adapter.EditModeAware;

/**
 * Row with two separate states: checked (the check box) and expanded (content slid right to reveal
 * the box), the latter read and set through isEditMode/setEditMode.
 */
public class CheckableLayout extends RelativeLayout implements Checkable, EditModeAware {

    /**
     * Package-private, like checkBox and contentLayout, so LayoutDragCallback can reach this row's
     * children; the helper is built from this callback at construction.
     */
    ViewDragHelper.Callback dragCallback = new LayoutDragCallback(this);
    private ViewDragHelper dragHelper = ViewDragHelper.create(this, dragCallback);

    CheckBox checkBox;
    ViewGroup contentLayout;
    private boolean checked;
    private boolean expanded;
    /**
     * Distance the content moves when expanded: the box's left margin plus its measured width,
     * e.g. a 16 px margin and a 48 px box give 64 px. It stays 0 until the first layout.
     */
    private int checkBoxOffset;

    public CheckableLayout(final Context context) {
        this(context, null);
    }

    public CheckableLayout(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CheckableLayout(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        this.checkBox = (CheckBox) this.findViewById(R.id.cb_class_state);
        this.contentLayout = (ViewGroup) this.findViewById(R.id.rl_content);

        // The box does not take taps itself, so clicks reach the row, and its state only changes
        // through setChecked or toggle.
        this.checkBox.setClickable(false);
    }

    @Override
    protected void onLayout(final boolean changed, final int l, final int t, final int r,
            final int b) {
        super.onLayout(changed, l, t, r, b);

        final RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) this.checkBox
                .getLayoutParams();

        // Recomputed on every layout pass, so a changed box size or margin is picked up.
        this.checkBoxOffset = lp.leftMargin + this.checkBox.getMeasuredWidth();

        // super.onLayout has just put both children back at their laid-out spots, so each pass
        // must reapply the shift for the current state.
        if (this.expanded) {
            this.contentLayout.offsetLeftAndRight(this.checkBoxOffset);
        } else {
            // Collapsed: the box moves left by its full width plus margin, which puts it just past
            // the row's left edge.
            this.checkBox.offsetLeftAndRight(-this.checkBoxOffset);
        }
    }

    @Override
    public boolean isEditMode() {
        return this.expanded;
    }

    @Override
    public void setEditMode(final boolean checked) {
        // Acts only on a real change, so repeated calls with the same value do not restart the
        // slide; the parameter named checked sets the expanded state, not the check mark.
        if (this.expanded != checked) {
            this.expanded = checked;

            // Target left edge for the content. The callback moves the box by the same dx, so with
            // a 64 px offset the box goes from -64 to 0 as the content goes from 0 to 64.
            final int finalLeft = (this.expanded) ? this.checkBoxOffset : 0;
            // smoothSlideViewTo returns true only when the view still has to move; the invalidate
            // then makes the system call computeScroll.
            if (this.dragHelper.smoothSlideViewTo(this.contentLayout, finalLeft, 0)) {
                ViewCompat.postInvalidateOnAnimation(this);
            }
        }
    }

    @Override
    public void computeScroll() {
        super.computeScroll();

        // Each call moves the content one step; a new frame is requested until the helper reports
        // the slide has settled.
        if (this.dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    @Override
    public boolean isChecked() {
        return this.checked;
    }

    @Override
    public void setChecked(final boolean checked) {
        this.checked = checked;
        this.checkBox.setChecked(checked);

        // Only checking dispatches the event; unchecking dispatches nothing.
        if (checked)
            EventCenter.dispatch(new EventCenter.Event(1054));
    }

    @Override
    public void toggle() {
        this.setChecked(!this.checked);
    }
}
