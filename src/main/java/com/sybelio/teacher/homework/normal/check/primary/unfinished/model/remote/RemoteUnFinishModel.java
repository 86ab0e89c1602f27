/*
 * Sends the two requests through TeacherApiDispatcher: the list load wraps the homework id in a
 * HomeworkDetailApiParameter, and the urge sends a HomeworkCorrectRequest carrying the homework id
 * and student list. Each response goes to a listener that turns it into the matching UnFinishModel
 * callback.
 */
package com.sybelio.teacher.homework.normal.check.primary.unfinished.model.remote;

import com.sybelio.teacher.api.HomeworkCorrectRequest;
import com.sybelio.teacher.api.HomeworkDetailApiParameter;
import com.sybelio.teacher.api.TeacherApiDispatcher;
import com.sybelio.teacher.homework.normal.check.primary.unfinished.model.UnFinishModel;

public class RemoteUnFinishModel implements UnFinishModel {

    private static volatile RemoteUnFinishModel instance = null;

    private RemoteUnFinishModel() {

    }

    /**
     * Created on the first call and shared after that, including by UnFinishRepository, which
     * takes it in its constructor.
     */
    public static RemoteUnFinishModel getInstance() {
        if (instance == null) {
            instance = new RemoteUnFinishModel();
        }
        return instance;
    }

    @Override
    public void loadUnFinishList(String homeworkId, ListCallback callback) {
        HomeworkDetailApiParameter parameter = new
                HomeworkDetailApiParameter(homeworkId);

        TeacherApiDispatcher.dispatch(parameter, new UnFinishListListener(this, callback));
    }

    @Override
    public void urgeHomework(String homeworkId, String studentList, UrgeCallback callback) {
        TeacherApiDispatcher.dispatch(new HomeworkCorrectRequest(homeworkId, studentList, "false")
                , new UrgeResponseListener(this, callback));
    }
}
