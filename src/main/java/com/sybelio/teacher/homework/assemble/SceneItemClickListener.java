/*
 * Passes the position of a tapped scene row to presenter.selectAlgoType. Taps are dropped while
 * the activity's presenter field is null.
 */
package com.sybelio.teacher.homework.assemble;

import android.view.View;
import android.widget.AdapterView;

class SceneItemClickListener implements AdapterView.OnItemClickListener {
    final TeacherAssembleQuestionsActivity activity;

    SceneItemClickListener(TeacherAssembleQuestionsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (activity.presenter != null) {
            activity.presenter.selectAlgoType(position);
        }
    }
}
