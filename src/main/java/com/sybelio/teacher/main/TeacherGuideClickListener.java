/*
 * Steps the guide screen forward on each tap. While guideEnabled is set, a tap clears it and shows
 * the second guide area. The next tap finishes the activity.
 */
package com.sybelio.teacher.main;

import android.graphics.RectF;
import android.view.View;

import com.sybelio.teacher.R;

class TeacherGuideClickListener implements View.OnClickListener {
    final TeacherGuideActivity activity;

    TeacherGuideClickListener(TeacherGuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.guideEnabled) {
            // The flag is cleared before anything else, so the next tap finishes the activity even
            // when there is no second guide.
            activity.guideEnabled = false;
            if (activity.secondGuide != null) {
                // Copies the guide bean's four edges into the RectF that showGuide takes.
                RectF secondRectF = new RectF(activity.secondGuide.left, activity.secondGuide.top,
                        activity.secondGuide.right, activity.secondGuide.bottom);
                activity.guideLayout.showGuide(secondRectF, activity.getString(R.string.teacher_personal_guild_info_level));
            }
        } else {
            activity.finish();
        }
    }
}
