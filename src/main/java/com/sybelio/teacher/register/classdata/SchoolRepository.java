package com.sybelio.teacher.register.classdata;

import com.sybelio.teacher.api.PlainParams;
import com.sybelio.teacher.api.TeacherApiDispatcher;
import com.sybelio.teacher.api.TeacherRegisterParameterBuilder;
import com.sybelio.teacher.bean.SchoolItem;
import com.sybelio.teacher.register.schoollevel.SchoolLevel;
import com.sybelio.teacher.register.schooldata.SchoolDataSource;

/**
 * 学校信息数据源实现类，整合网络请求
 */
public class SchoolRepository implements SchoolDataSource {

    /**
     * Declared volatile, but getInstance still checks and assigns without a lock.
     */
    private volatile static SchoolRepository instance;

    private SchoolRepository() {

    }

    /**
     * @return 学校信息数据源单例
     */
    public static SchoolRepository getInstance() {
        //判空，首次创立
        if (instance == null) {
            // Created on first use and never reset by this class, so one instance lasts for the
            // whole process.
            instance = new SchoolRepository();
        }

        return instance;
    }

    @Override
    public void setSchoolLevel(SchoolLevel schoolLevel) {
    }

    @Override
    public void setSchool(SchoolItem selectedSchool) {
    }

    @Override
    public void setSubject(SchoolLevel.SchoolSubject selectedSubject) {
    }

    @Override
    public void loadLevels(final LevelListCallback levelListCallback) {
        //创建实例
        PlainParams apiParameter = new PlainParams();

        //传递实例以请求回调
        TeacherApiDispatcher.dispatch(apiParameter, new SchoolCallback(this, levelListCallback));
    }

    @Override
    public void saveTeacherInfo(String subject, String schoolId, String teacherName,
                              String schoolStage, CompletionCallback completionCallback) {
        // The builder takes its arguments in the order school id, stage, subject, teacher name,
        // which is not the order of this method's parameters.
        TeacherRegisterParameterBuilder apiParameter = new TeacherRegisterParameterBuilder(schoolId,
                schoolStage, subject, teacherName);

        // TeacherInfoSaveCallback only reports completion; the response body is not read.
        TeacherApiDispatcher.dispatch(apiParameter, new TeacherInfoSaveCallback(this, completionCallback));
    }

    @Override
    public void saveTeacherInfo(String subject, String schoolId, String teacherName, final CompletionCallback callback) {
        // An empty school stage is sent.
        saveTeacherInfo(subject, schoolId, teacherName, "", callback);
    }

    @Override
    public void loadSubjects(SchoolLevel schoolLevel, SubjectListCallback callback) {
    }


}
