/*
 * Passes the position of a tapped knowledge row to presenter.selectKnowledge. Taps made while the
 * activity's presenter field is still null are ignored.
 */
package com.sybelio.teacher.homework.assemble;

import android.view.View;
import android.widget.AdapterView;

class KnowledgeItemClickListener implements AdapterView.OnItemClickListener {
    final TeacherAssembleQuestionsActivity activity;

    KnowledgeItemClickListener(TeacherAssembleQuestionsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (activity.presenter != null) {
            activity.presenter.selectKnowledge(position);
        }
    }
}
