package com.sybelio.teacher.personal.smartclass.classdetail.b;

import com.sybelio.teacher.bean.SubjectItem;
import com.sybelio.teacher.common.MvpView;
import com.sybelio.teacher.personal.smartclass.classdetail.c.Student;
import com.sybelio.teacher.view.TeacherCustomErrorInfoView;

import java.util.List;

/**
 * Two sides of the class detail screen: View2 extends MvpView and receives data to show, while
 * Presenter extends the common Presenter type bound to it and carries the user's actions.
 */
public interface ClassDetailContract {

    interface View2 extends MvpView {
        /**
         * Links the two sides; the Presenter given here is the one this side drives.
         */
        void setView(Presenter view);

        void showErrorInfo(TeacherCustomErrorInfoView.ErrorInfoState state, String... errorinfos);

        void showMessage(String msg);

        void showStudents(List<Student> students);

        void showSubjects(List<SubjectItem> subjects, String current);

        /**
         * The flag is named hide, as it is in the repository's setLoading.
         */
        void setLoading(boolean hide);

        void showClassIntegral(int integral);

        void closeExchangeDialog(String result);

        void showExchangeDialog(int count);

        void showSelectedCount(int count);

        int getIntegralCount();

        void showNoAuthDialog();
    }

    interface Presenter extends com.sybelio.teacher.common.Presenter<View2> {
        
        void refresh();
        
        void exchangeIntegral(int count);

        void setClassId(long classId);

        /**
         * Selecting a subject changes which cached data the repository reads.
         */
        void selectSubject(SubjectItem item);

        void updateStudent(Student student);

        void selectSubject(String subject);

        void rewardStudents();

        void openExchange();
    }
}
