/*
 * Contract for per-school grade and class selection data, implemented by ClassDetailRepository.
 * Each of the four nested callback interfaces delivers an asynchronous result through a success
 * method and a failure method, and the failure method takes an error code and a message.
 */
package com.sybelio.teacher.register.schooldata;

import com.sybelio.network.request.BaseResponse;
import com.sybelio.teacher.api.JuniorTeacherSchoolCreateClazzesResponse;
import com.sybelio.teacher.bean.GradeDetailInfo;
import com.sybelio.teacher.bean.TeacherClassDetail;

import java.util.List;

public interface ClassDetailSource {

    /**
     * Sets the school that later grade and class calls work on; ClassDetailRepository needs it
     * before loadGradeList.
     */
    void setSchoolId(String schoolId);

    void putSchoolName(String schoolId, String schoolName);

    /**
     * In ClassDetailRepository the result may arrive synchronously from the cache or later from a
     * fetch.
     */
    void loadGradeList(int gradeId, String gradeName, final GradeListCallback callback);

    void loadGradeDetail(final String schoolId, final String groupId, final GradeDetailCallback callback);

    void loadClassDetail(final String schoolId,String classId, ClassDetailSource.ClassDetailCallback callback);

    void setMultiSelect(boolean multiSelect);

    /**
     * In ClassDetailRepository, selecting a grade deselects the school's previous grade.
     */
    void selectGrade(GradeDetailInfo gradeVO);

    void selectClass(TeacherClassDetail classVO);

    void clearCache();

    void setRefreshCallback(final RefreshCallback refreshCallback);

    void addSelectedClass(TeacherClassDetail classVO);

    void addCheckedClass(TeacherClassDetail classVO);

    void addPendingClass(TeacherClassDetail classVO);

    List<TeacherClassDetail> getClassList();

    interface RefreshCallback {
        void onRefresh();

        void onFailure(int code, String message);
    }

    interface GradeDetailCallback{
        void onSuccess(JuniorTeacherSchoolCreateClazzesResponse detail);

        void onFailure(int errorCode, String errorMessage);
    }

    interface GradeListCallback {
        void onSuccess(List<GradeDetailInfo> gradeList);

        void onFailure(int errorCode, String errorMessage);
    }

    interface ClassDetailCallback{
        void onSuccess(BaseResponse classDetail);

        void onFailure(int errorCode, String errorMessage);
    }
}
