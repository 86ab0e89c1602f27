/*
 * Opens the student list screen for one symptom, passing that symptom's students as the
 * "student_list" extra.
 */
package com.sybelio.teacher.homework.normal.check.primary;

import android.content.Intent;
import android.view.View;

import com.sybelio.teacher.bean.PrimaryTeacherHomeworkDiagnosisDetailInfo;

class SymptomStudentListClickListener implements View.OnClickListener{
    private final PrimaryTeacherHomeworkDiagnosisDetailInfo.Symptoms symptoms;
    /**
     * The holder is the route to the fragment (holder.adapter.fragment), which supplies both the
     * context and the startActivity call.
     */
    private final PrimaryTeacherHomeworkDiagnosisDetailFragment.SymptomAdapter.SymptomHolder host;

    SymptomStudentListClickListener(PrimaryTeacherHomeworkDiagnosisDetailFragment.SymptomAdapter.SymptomHolder holder,
            PrimaryTeacherHomeworkDiagnosisDetailInfo.Symptoms symptoms) {
        this.symptoms = symptoms;
        host = holder;
    }

    /**
     * The fragment must still be attached when the click happens, because its activity is used as
     * the Intent's context.
     */
    @Override
    public void onClick(View v) {
        Intent intent = new Intent(host.adapter.fragment.getActivity(),
                PrimaryTeacherHomeworkDiagnosisStudentListActivity.class);
        intent.putExtra("student_list", symptoms.students);
        host.adapter.fragment.startActivity(intent);
    }
}
