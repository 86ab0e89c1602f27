/*
 * Does the same for the teacher name label as the level guide listener does for the level section:
 * on each global layout it turns the label's position into a window-space GuideBean with the name
 * guide text and passes it to the adapter's HomeGuideListener, if one is set.
 */
package com.sybelio.teacher.main.personal;

import android.graphics.Rect;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import com.sybelio.teacher.R;
import com.sybelio.teacher.bean.GuideBean;

class GuideTextLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final PersonalHeadAdapter owner;
    final TextView textView;

    GuideTextLayoutListener(PersonalHeadAdapter owner, TextView nameTextView) {

        this.owner = owner;
        this.textView = nameTextView;
    }

    @Override
    public void onGlobalLayout() {
        int[] location = new int[2];
        textView.getLocationInWindow(location);
        Rect bounds = new Rect();
        textView.getLocalVisibleRect(bounds);
        if (owner.listener != null) {
            GuideBean guideBean = new GuideBean();
            guideBean.left = location[0];
            guideBean.top = location[1];
            // Uses the clipped visible extent, so a label partly off screen reports a smaller
            // rectangle than its full size.
            guideBean.right = bounds.right + location[0];
            guideBean.bottom = bounds.bottom + location[1];
            guideBean.description = owner.context.getString(R.string.teacher_personal_guild_info_name);
            owner.listener.onGuideLoaded(guideBean);
        }
    }
}
