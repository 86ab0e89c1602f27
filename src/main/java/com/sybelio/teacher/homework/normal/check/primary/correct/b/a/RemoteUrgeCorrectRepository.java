/*
 * Network-backed repository that turns each call into one request object and dispatches it with a
 * listener that translates the reply into the repository callback. It is a lazily created
 * singleton with no state of its own, so every model instance shares it.
 */
package com.sybelio.teacher.homework.normal.check.primary.correct.b.a;

import com.sybelio.teacher.api.HomeworkCorrectRequest;
import com.sybelio.teacher.api.TeacherApiDispatcher;
import com.sybelio.teacher.api.TeacherFetchUnCorrectStudentParameter;
import com.sybelio.teacher.homework.normal.check.primary.correct.b.UrgeCorrectRepository;

public class RemoteUrgeCorrectRepository implements UrgeCorrectRepository {

    // 单例
    private volatile static RemoteUrgeCorrectRepository instance = null;

    public static RemoteUrgeCorrectRepository getInstance() {
        if (instance == null) {
            instance = new RemoteUrgeCorrectRepository();
        }
        return instance;
    }

    private RemoteUrgeCorrectRepository() {
    }

    /**
     * 请求加载学生
     */
    @Override
    public void loadStudents(String homeworkId, LoadCallback callback) {
        TeacherFetchUnCorrectStudentParameter parameter = new TeacherFetchUnCorrectStudentParameter(homeworkId);
        TeacherApiDispatcher.dispatch(parameter, new LoadResponseListener(this, callback));
    }

    @Override
    public void urge(String homeworkId, String userList, UrgeCallback callback) {
        // The user list is passed through unchanged, together with a fixed "true" string argument.
        TeacherApiDispatcher.dispatch(new HomeworkCorrectRequest(homeworkId, userList, "true"), new UrgeResponseListener(this, callback));
    }
}
