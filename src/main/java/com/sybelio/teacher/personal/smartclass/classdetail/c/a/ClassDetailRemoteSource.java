/*
 * Network side of ClassDetailModel. Each of the three server calls builds a request object from
 * its arguments and passes it to TeacherApiDispatcher, together with a handler that turns the
 * response into the matching model callback. The in-memory members of the interface do nothing
 * here, because ClassDetailRepository holds subject and student selection and reaches this class
 * through getInstance.
 */
package com.sybelio.teacher.personal.smartclass.classdetail.c.a;

import com.sybelio.teacher.api.PrimarySmartClassDetailRequest;
import com.sybelio.teacher.api.PrimarySmartExchangeIntegralRequest;
import com.sybelio.teacher.api.PrimarySmartRewardIntegralRequest;
import com.sybelio.teacher.api.TeacherApiDispatcher;
import com.sybelio.teacher.bean.SubjectItem;
import com.sybelio.teacher.personal.smartclass.classdetail.c.ClassDetailModel;
import com.sybelio.teacher.personal.smartclass.classdetail.c.Student;

import java.util.List;

public class ClassDetailRemoteSource implements ClassDetailModel {

    private static volatile ClassDetailRemoteSource instance = null;

    public static ClassDetailRemoteSource getInstance() {
        if (instance == null) {
            instance = new ClassDetailRemoteSource();
        }
        return instance;
    }

    private ClassDetailRemoteSource() {

    }

    /**
     * No local state is kept, and subject selection is tracked by the repository.
     */
    @Override
    public void selectSubject(SubjectItem currentSubject) {

    }

    @Override
    public void loadClassDetail(long classId, String subject, ClassDetailCallback callback) {
        PrimarySmartClassDetailRequest request = new PrimarySmartClassDetailRequest(classId, subject);
        TeacherApiDispatcher.dispatch(request, new DetailResponseHandler(this, callback));
    }

    @Override
    public void updateStudent(Student student) {

    }

    /**
     * Returns null, and the repository's getStudents is where the selection is read.
     */
    @Override
    public List<Student> getStudents() {
        return null;
    }

    @Override
    public void exchangeIntegral(long classId, int integralCnt, String subject, IntegralCallback callback) {
        PrimarySmartExchangeIntegralRequest request = new PrimarySmartExchangeIntegralRequest(classId, integralCnt, subject);
        TeacherApiDispatcher.dispatch(request, new IntegralResponseHandler(this, callback));
    }

    @Override
    public void submitIntegral(long classId, int integralCnt, final String studentIds, String subject, SubmitCallback callback) {
        // studentIds is passed through as given, in the comma-separated form the model describes.
        PrimarySmartRewardIntegralRequest request = new PrimarySmartRewardIntegralRequest(classId, integralCnt, studentIds, subject);
        TeacherApiDispatcher.dispatch(request, new SubmitResponseHandler(this, callback));
    }
}
