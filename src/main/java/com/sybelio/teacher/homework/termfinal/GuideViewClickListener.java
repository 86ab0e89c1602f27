/*
 * Click listener that hides the activity's guide view and stores true under guide_view_term_final
 * in the shared_preferences_set preferences.
 */
package com.sybelio.teacher.homework.termfinal;

import android.view.View;

import com.sybelio.utils.PreferenceUtil;

/**
 * Closes the term final guide and remembers that it was seen.
 */
class GuideViewClickListener implements View.OnClickListener {
    final TeacherTermFinalFirstActivity activity;

    GuideViewClickListener(TeacherTermFinalFirstActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // GONE rather than INVISIBLE, so the hidden guide no longer takes layout space.
        activity.guideView.setVisibility(View.GONE);
        // The flag is written after the view is hidden, and again on every click.
        PreferenceUtil.putBoolean("shared_preferences_set", "guide_view_term_final", true);
    }
}
