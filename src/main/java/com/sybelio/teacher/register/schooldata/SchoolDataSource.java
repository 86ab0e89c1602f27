/*
 * Contract for the school-selection data: loading levels and their subjects, recording the chosen
 * level, subject and school, and saving the teacher's details. Every callback here reports failure
 * with a message string only.
 */
package com.sybelio.teacher.register.schooldata;

import com.sybelio.teacher.bean.SchoolItem;
import com.sybelio.teacher.register.schoollevel.SchoolLevel;

import java.util.List;

public interface SchoolDataSource {
    void loadLevels(LevelListCallback callback);
    /**
     * In SchoolDataRepository the subjects come from the cached levels, so loadLevels must have
     * succeeded first.
     */
    void loadSubjects(SchoolLevel schoolLevel, SubjectListCallback callback);

    void setSchoolLevel(SchoolLevel schoolLevel);
    void setSubject(SchoolLevel.SchoolSubject subject);
    void setSchool(SchoolItem school);
    /**
     * In SchoolDataRepository this form takes the stage from the stored level's name.
     */
    void saveTeacherInfo(String subject, String schoolId, String teacherName, CompletionCallback callback);
    void saveTeacherInfo(String subject, String schoolId, String teacherName, String schoolStage, CompletionCallback callback);

    interface LevelListCallback {
        void onSuccess(List<SchoolLevel> allLevels);
        void onFailure(String message);
    }
    interface SubjectListCallback {
        void onSuccess(List<SchoolLevel.SchoolSubject> subjects);
        void onFailure(String message);
    }

    interface CompletionCallback {
        void onSuccess();
        void onFailure(String message);
    }
}
