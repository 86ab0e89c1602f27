/*
 * Caches class details and the teacher's selected students per subject in front of
 * ClassDetailRemoteSource, and wraps each caller's callback in an adapter that updates the cache
 * before passing the result on. selectSubject must run before the per-subject reads, which all key
 * on currentSubject.subject, and the constructor does this with the placeholder subject "NONE".
 * The loading flag makes the next loadClassDetail go to the network, and DetailCallbackAdapter
 * clears it when a detail arrives.
 */
package com.sybelio.teacher.personal.smartclass.classdetail.c;

import android.support.v4.util.ArrayMap;

import com.sybelio.teacher.bean.SubjectItem;
import com.sybelio.teacher.personal.smartclass.classdetail.c.a.ClassDetailRemoteSource;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class ClassDetailRepository implements ClassDetailModel {

    private static volatile ClassDetailRepository instance = null;
    private final ClassDetailRemoteSource remoteSource;

    /**
     * Selected students per subject name. updateStudent adds and removes entries, and
     * SubmitCallbackAdapter empties the current list after a reward.
     */
    private ArrayMap<String, List<Student>> studentsBySubject = new ArrayMap<>();
    /**
     * Last received detail per subject name, keyed by the subject the response reports. It is
     * package-private so the callback adapters can read and change it.
     */
    ArrayMap<String, ClassDetailData> detailsBySubject = new ArrayMap<>();
    AtomicBoolean loading = new AtomicBoolean();

    SubjectItem currentSubject;

    public static ClassDetailRepository getInstance() {
        if (instance == null) {
            instance = new ClassDetailRepository();
        }
        return instance;
    }

    public static void resetInstance() {
        instance = null;
    }

    /**
     * Seeding currentSubject with "NONE" keeps the getters from dereferencing null.
     * DetailCallbackAdapter treats "NONE" as accepting a response for any subject, which covers
     * the first load.
     */
    private ClassDetailRepository() {
        this.remoteSource = ClassDetailRemoteSource.getInstance();
        currentSubject = new SubjectItem();
        currentSubject.subject = "NONE";
        selectSubject(currentSubject);
    }

    public void clearCache() {
        studentsBySubject.clear();
        detailsBySubject.clear();
    }

    @Override
    public void selectSubject(SubjectItem currentSubject) {
        this.currentSubject = currentSubject;
        if (this.currentSubject != null) {
            List<Student> list = studentsBySubject.get(this.currentSubject.subject);
            if (list == null) {
                studentsBySubject.put(this.currentSubject.subject, new ArrayList<Student>());
            }
        }
    }

    @Override
    public void loadClassDetail(long classId, String subject, ClassDetailCallback callback) {
        // The cache is looked up under the current subject, not the subject argument, and only
        // while loading is false. On a miss, or while loading is true, the request goes out with
        // the subject argument.
        if (!loading.get()) {
            ClassDetailData cache = detailsBySubject.get(currentSubject.subject);
            if (cache != null) {
                if (callback != null) {
                    callback.onSuccess(cache);
                }
                return;
            }
        }
        remoteSource.loadClassDetail(classId, subject, new DetailCallbackAdapter(this, callback));
    }

    @Override
    public void updateStudent(Student student) {
        List<Student> list = studentsBySubject.get(currentSubject.subject);
        if (list == null) {
            return;
        }
        // Removal relies on Student.equals, which ignores selected, so a student added as selected
        // can later be removed after being unselected.
        if (student.selected) {
            list.add(student);
        } else {
            list.remove(student);
        }
    }

    @Override
    public List<Student> getStudents() {
        // Returns the live list when one exists, so changes made by callers show up here.
        return studentsBySubject.get(currentSubject.subject) == null ? new ArrayList<>() : studentsBySubject.get(currentSubject.subject);
    }

    @Override
    public void exchangeIntegral(long classId, int integralCnt, String subject, IntegralCallback callback) {
        remoteSource.exchangeIntegral(classId, integralCnt, subject, new IntegralCallbackAdapter(this, integralCnt, callback));
    }

    @Override
    public void submitIntegral(long classId, int integralCnt, final String studentIds, String subject, SubmitCallback callback) {
        remoteSource.submitIntegral(classId, integralCnt, studentIds, subject, new SubmitCallbackAdapter(this, callback, studentIds, integralCnt));
    }

    public void setLoading(boolean hide) {
        loading.set(hide);
    }

    public int getTeacherIntegralCount() {
        ClassDetailData data = detailsBySubject.get(currentSubject.subject);
        return data != null ? data.teacherIntegralCount : 0;
    }

    public int getClazzIntegral() {
        ClassDetailData data = detailsBySubject.get(currentSubject.subject);
        return data != null ? data.clazzIntegral : 0;
    }

    public boolean isTeacherAuthed() {
        ClassDetailData data = detailsBySubject.get(currentSubject.subject);
        return data != null ? data.teacherAuthState : false;
    }

    public List<Student> getStudentList() {
        ClassDetailData data = detailsBySubject.get(currentSubject.subject);
        if (data != null && data.studentList != null) {
            return data.studentList;
        }
        return new ArrayList<>();
    }
}
