/*
 * After each global layout pass, measures the level section in window coordinates. When the head
 * adapter has a HomeGuideListener, it hands that listener a GuideBean holding the rectangle and
 * the level guide text.
 */
package com.sybelio.teacher.main.personal;

import android.graphics.Rect;
import android.support.constraint.ConstraintLayout;
import android.view.ViewTreeObserver;

import com.sybelio.teacher.R;
import com.sybelio.teacher.bean.GuideBean;

class GuideLevelLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final PersonalHeadAdapter owner;
    final ConstraintLayout layout;

    GuideLevelLayoutListener(PersonalHeadAdapter owner, ConstraintLayout go_level) {

        this.owner = owner;
        this.layout = go_level;
    }

    @Override
    public void onGlobalLayout() {
        int[] location = new int[2];
        layout.getLocationInWindow(location);
        Rect bounds = new Rect();
        layout.getLocalVisibleRect(bounds);
        if (owner.listener != null) {
            GuideBean guideBean = new GuideBean();
            guideBean.left = location[0];
            guideBean.top = location[1];
            // Right and bottom add the visible local extent to the window origin; for example,
            // origin (40, 300) with a visible rect right of 200 and bottom of 80 gives (240, 380).
            guideBean.right = bounds.right + location[0];
            guideBean.bottom = bounds.bottom + location[1];
            guideBean.description = owner.context.getString(R.string.teacher_personal_guild_info_level);
            owner.listener.onGuideLoaded(guideBean);
        }
    }
}
