package com.sybelio.teacher.homework.normal.set.primary.unitselect;

import com.sybelio.teacher.bean.TeacherHomeworkUnitProgressBean;
import com.sybelio.teacher.homework.normal.set.b.UnitRequestListener;

import java.util.List;

/**
 * Read access to the unit progress state. In UnitProgressModel, startLoading also starts the book
 * request after keeping the listener.
 */
public interface UnitProgressData {
    void startLoading(UnitRequestListener listener);
    String getBookName();
    String getUnitTitle();
    int getSectionCount();
    List<TeacherHomeworkUnitProgressBean> getUnitProgressList();
    String getObjectiveText();
    String getProgressTitle();
    Object getObjectList();

    String getGradeLabel();
    String getClazzIds();
    String getClazzGroupIds();
    String getClazzAndGroupId();
    String getClazzId();
    int getTermType();
    String getSubject();
    String getBookId();
    int getClazzLevel();

    String getUnitSummary();
}
