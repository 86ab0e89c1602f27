/*
 * Holds the state of the mock-exam home page: the current subject and class, the page index, the
 * accumulated exam items, and the subject and class choices. loadClazzes and loadExams hand
 * requests to TeacherApiDispatcher together with callbacks that write the answers back into these
 * package-visible fields. The presenter sets the selection and page index between requests, and
 * loadExams reads them when building the request.
 */
package com.sybelio.teacher.homework.mock.firstpage;

import com.sybelio.teacher.api.ExamEmptyParameterBuilder;
import com.sybelio.teacher.api.MockPaperPageParameterBuilder;
import com.sybelio.teacher.api.TeacherApiDispatcher;
import com.sybelio.teacher.bean.NameAndId;
import com.sybelio.teacher.homework.mock.MockResultCallback;
import com.sybelio.teacher.homework.mock.bean.MockExamListItem;
import com.sybelio.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 模拟考试首页列表da数据解析二次封装类
 */
public class ExamListModel {

    /**
     * Grows across pages and is cleared only when a page with index 0 arrives.
     */
    List<MockExamListItem> exams = new ArrayList<>();

    List<NameAndId> subjects = new ArrayList<>();

    /**
     * Class choices keyed by subject id; a subject with no classes maps to an empty list.
     */
    Map<String, List<NameAndId>> classesBySubject = new HashMap<>();

    String subjectId = "";

    String subjectName = "";

    String clazzId = "";

    String clazzName = "";

    int pageIndex = 0;

    String lastMessage = "";

    public void loadClazzes(MockResultCallback callback) {
        TeacherApiDispatcher.dispatch(new ExamEmptyParameterBuilder(), new ExamClazzCallback(this, callback));
    }

    public void loadExams(MockResultCallback callback) {
        // Without both a subject and a class, no request is sent and CODE_LOAD_DATA is reported at
        // once.
        if (StringUtils.isEmpty(subjectId) || StringUtils.isEmpty(clazzId)) {
            callback.onError(MockResultCallback.CODE_LOAD_DATA, "没有班级");
            return;
        }
        TeacherApiDispatcher.dispatch(new MockPaperPageParameterBuilder(""+ pageIndex, subjectId, clazzId), new ExamListCallback(this, callback));
    }

    public String getLastMessage() {
        return lastMessage;
    }

    public List<MockExamListItem> getExams() {
        return exams;
    }

    public List<NameAndId> getSubjects() {
        return subjects;
    }

    public String getSubjectId() {
        return subjectId;
    }

    public String getClazzId() {
        return clazzId;
    }

    public String getClazzName() {
        return clazzName;
    }

    public void setClazzId(String clazzId) {
        this.clazzId = clazzId;
    }

    public void setClazzName(String clazzName) {
        this.clazzName = clazzName;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public void setSubjectId(String subjectId) {
        this.subjectId = subjectId;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }

    /**
     * Returns null for a subject id that was never loaded.
     */
    public List<NameAndId> getClassesForSubject(String subjectId) {
        return classesBySubject.get(subjectId);
    }
}
