/*
 * Keeps the book a teacher picks for a term review and the review modules of that book.
 * loadDefaultBook asks for the default book of classId and versionId, and
 * TermReviewBookSelectCallback fills bookId, bookName, termType and clazzLevel. loadModules then
 * sends classId and bookId, so it needs a book set first, and TermReviewModuleCallback replaces
 * modules. The fields without private are written directly by those callbacks.
 */
package com.sybelio.teacher.homework.termfinal.content;

import com.sybelio.teacher.api.ClazzBookParams;
import com.sybelio.teacher.api.ClazzGroupSubjectRequest;
import com.sybelio.teacher.api.RequestListener;
import com.sybelio.teacher.api.TeacherApiDispatcher;
import com.sybelio.teacher.bean.PrimaryBookItem;
import com.sybelio.teacher.data.HomeworkDataStore;
import com.sybelio.teacher.homework.termfinal.bean.TermReviewModuleItem;
import com.sybelio.teacher.homework.termfinal.bean.TermReviewTypeItem;

import java.util.ArrayList;
import java.util.List;

public class TermReviewBookSelection {
    /**
     * Book id and name start empty rather than null; their setters also copy the value into
     * HomeworkDataStore, and the book callback does the same copy itself when it writes these
     * fields.
     */
    String bookId = "";
    String bookName = "";
    private String termId = "";
    private String classId = "";
    private String clazzId = "";
    private String versionId = "";
    PrimaryBookItem defaultBook;
    /**
     * Both default to 1 until a default book or a setter supplies another value.
     */
    int clazzLevel = 1;
    int termType = 1;
    List<TermReviewModuleItem> modules = new ArrayList<TermReviewModuleItem>();

    public void loadDefaultBook(RequestListener listener) {
        ClazzGroupSubjectRequest request = new ClazzGroupSubjectRequest(classId, versionId);
        TeacherApiDispatcher.dispatch(request, new TermReviewBookSelectCallback(this,listener));
    }

    public void loadModules(RequestListener listener) {
        ClazzBookParams params = new ClazzBookParams(classId, bookId);
        TeacherApiDispatcher.dispatch(params, new TermReviewModuleCallback(this,listener));
    }

    public void setVersionId(String groupId) {
        this.versionId = groupId;
    }

    public String getVersionId() {
        return versionId;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
        HomeworkDataStore.getInstance().setBookId(this.bookId);
    }

    public String getBookId() {
        return bookId;
    }

    public void setBookName(String bookName) {
        this.bookName = bookName;
        HomeworkDataStore.getInstance().setBookName(this.bookName);
    }

    public String getBookName() {
        return bookName;
    }

    public void setClazzLevel(int clazzLevel) {
        this.clazzLevel = clazzLevel;
    }

    /**
     * Looks up a type inside a module with bounds checks at both levels and returns null for any
     * miss. With two modules, (1, 0) gives the first type of the second module and (2, 0) gives
     * null.
     */
    public TermReviewTypeItem getModuleType(int moduleIndex, int typeIndex) {
        if (modules != null && modules.size() > 0) {
            if (moduleIndex >= 0 && moduleIndex < modules.size()) {
                TermReviewModuleItem moduleItem = modules.get(moduleIndex);
                if (moduleItem != null && moduleItem.modules != null && moduleItem.modules.size() > 0) {
                    if (typeIndex >= 0 && typeIndex < moduleItem.modules.size()) {
                        return moduleItem.modules.get(typeIndex);
                    }
                }
            }
        }

        return null;
    }

    public void setTermType(int termType) {
        this.termType = termType;
    }

    public String getTermId() {
        return termId;
    }

    public void setTermId(String termId) {
        this.termId = termId;
    }

    public String getClassId() {
        return classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public String getClazzId() {
        return clazzId;
    }

    public void setClazzId(String clazzId) {
        this.clazzId = clazzId;
    }

    public int getClazzLevel() {
        return clazzLevel;
    }

    public int getTermType() {
        return termType;
    }

    public List<TermReviewModuleItem> getModules() {
        return modules;
    }

}
