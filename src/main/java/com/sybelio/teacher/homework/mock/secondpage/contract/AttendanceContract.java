/*
 * Declares a view and presenter pair for one class's exam. The presenter loads by class id and
 * exam id, then exposes styled titles and three student lists. The view is handed the titles
 * through showTitles.
 */
package com.sybelio.teacher.homework.mock.secondpage.contract;

import android.text.SpannableString;

import com.sybelio.teacher.bean.MockAttendanceBean;
import com.sybelio.teacher.homework.mock.MockDetailView;

import java.util.List;

public class AttendanceContract {

    public interface View2 extends MockDetailView {

        void showTitles(List<SpannableString> titles);
    }

    public interface Presenter extends com.sybelio.teacher.common.Presenter<View2> {

        void loadAttendance(String classId, String examId);

        List<SpannableString> getTitles();

        List<MockAttendanceBean.MockStudent> getUnSubmitStudents();

        List<MockAttendanceBean.MockStudent> getSubmitStudents();

        List<MockAttendanceBean.MockStudent> getUnJoinStudents();
    }
}
