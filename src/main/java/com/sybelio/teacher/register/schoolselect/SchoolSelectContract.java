/*
 * MVP contract for the school selection screen. The view shows levels, subjects, the chosen school
 * name, messages, errors, loading state and a submit confirmation, and it can enable the button or
 * open class creation for a school id. The presenter records the user's level, subject, school and
 * teacher name, loads levels, checks and submits, and receives activity results.
 */
package com.sybelio.teacher.register.schoolselect;

import android.content.Intent;
import android.support.annotation.StringRes;

import com.sybelio.teacher.bean.SchoolItem;
import com.sybelio.teacher.common.MvpView;
import com.sybelio.teacher.common.Presenter;
import com.sybelio.teacher.register.schoollevel.SchoolLevel;

import java.util.List;

public interface SchoolSelectContract {
    interface SchoolSelectView extends MvpView {
        void showMessageRes(@StringRes int resId);
        void showSchoolName(String name, int color);
        void startCreateClass(String schoolId);

        void setLoading(boolean isLoading);

        void showError(String message);
        void showSubmitConfirmDialog();

        void showSchoolLevels(List<SchoolLevel> schoolLevels);
        void showSubjects(List<SchoolLevel.SchoolSubject> schoolSubjects);
        void setButtonEnabled(boolean enabled);
        /**
         * The presenter reads the typed teacher name through this when it needs it.
         */
        String getTeacherName();

    }

    /**
     * Bound to a SchoolSelectView through the generic Presenter type. The setters take the user's
     * picks, and the three getters return the level, subject and school.
     */
    interface SchoolSelectPresenter extends Presenter<SchoolSelectView> {
        void onActivityResult(int requestCode, int resultCode, Intent data);

        void setSchoolLevel(SchoolLevel schoolLevel);
        void setSubject(SchoolLevel.SchoolSubject subject);
        void setSchool(SchoolItem school);

        void checkAndConfirm();
        void setTeacherName(String name);

        void updateSchoolLevel(SchoolLevel schoolLevel);
        void loadLevels(boolean refresh);
        void submit();

        SchoolLevel getSchoolLevel();
        SchoolLevel.SchoolSubject getSubject();
        SchoolItem getSchool();
    }
}
