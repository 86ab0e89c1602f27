/*
 * Network-backed ClassDetailSource kept as a lazily created singleton. Each of the three load
 * methods wraps its arguments in an API parameter object and hands it to TeacherApiDispatcher. A
 * callback adapter from this package goes along with it and turns the raw response into the
 * source's callback type. Beyond those, clearCache drops the singleton and setMultiSelect stores a
 * flag. The other interface methods have empty bodies, and getClassList returns null.
 */
package com.sybelio.teacher.register.classdata;

import com.sybelio.teacher.api.ClazzListApiParameter;
import com.sybelio.teacher.api.JsonSubjectParameter;
import com.sybelio.teacher.api.SubjectJsonApiParameter;
import com.sybelio.teacher.api.TeacherApiDispatcher;
import com.sybelio.teacher.bean.GradeDetailInfo;
import com.sybelio.teacher.bean.TeacherClassDetail;
import com.sybelio.teacher.register.schooldata.ClassDetailSource;

import java.util.List;

/**
 * 班级数据源的网络请求实现
 */
public class ClassRepository implements ClassDetailSource {

    private static ClassRepository instance = null;

    private ClassRepository() {

    }

    /**
     * 获取实例
     *
     * @return 单例
     */
    public static ClassRepository getInstance() {
        if (instance == null) {
            instance = new ClassRepository();
        }

        // The first call creates the instance; later calls return it until clearCache clears the
        // static reference.
        return instance;
    }

    @Override
    public void setRefreshCallback(RefreshCallback refreshCallback) {
    }

    @Override
    public List<TeacherClassDetail> getClassList() {
        // Callers get null here, not an empty list.
        return null;
    }

    @Override
    public void selectGrade(GradeDetailInfo gradeDetailInfo) {
    }

    @Override
    public void selectClass(TeacherClassDetail teacherClassDetail) {
    }

    @Override
    public void putSchoolName(String clazzId, String clazzName) {
    }

    @Override
    public void addPendingClass(TeacherClassDetail teacherClassDetail) {
    }

    @Override
    public void addSelectedClass(TeacherClassDetail teacherClassDetail) {
    }

    @Override
    public void addCheckedClass(TeacherClassDetail teacherClassDetail) {
    }

    @Override
    public void clearCache() {
        // The next getInstance call builds a fresh repository; any code still holding the old
        // instance keeps using it.
        instance = null;
    }

    @Override
    public void setSchoolId(String schoolId) {
    }

    @Override
    public void setMultiSelect(boolean enabled) {
        this.enabled = enabled;
    }

    private boolean enabled;

    @Override
    public void loadGradeList(int clazzType, String schoolId, final GradeListCallback callback) {
        ClazzListApiParameter parameter = new ClazzListApiParameter(clazzType, schoolId);
        // GradeListRequestCallback unwraps the grade list from the response before it reaches the
        // caller's callback.
        TeacherApiDispatcher.dispatch(parameter, new GradeListRequestCallback(this, callback));
    }

    @Override
    public void loadGradeDetail(String subject, String clazzIds, final GradeDetailCallback callback) {
        // The parameter constructor takes clazzIds before subject, the reverse of this method's
        // argument order.
        SubjectJsonApiParameter parameter = new SubjectJsonApiParameter(clazzIds, subject);

        // ClassSaveCallback forwards a success only when the response is a
        // JuniorTeacherSchoolCreateClazzesResponse.
        TeacherApiDispatcher.dispatch(parameter, new ClassSaveCallback(this, callback));
    }

    @Override
    public void loadClassDetail(String subject, String json, final ClassDetailCallback callback) {
        JsonSubjectParameter parameter = new JsonSubjectParameter(json, subject);

        // The submit JSON goes out here; AddClassCallback passes any successful response on as a
        // plain BaseResponse.
        TeacherApiDispatcher.dispatch(parameter, new AddClassCallback(this, callback));
    }
}
