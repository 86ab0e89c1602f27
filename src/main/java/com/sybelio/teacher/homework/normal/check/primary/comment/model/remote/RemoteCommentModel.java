/*
 * Sends the finish-info request for a homework id through the shared API dispatcher, with a
 * RemoteCallback that converts the response for the model layer. It holds no state beyond its
 * single lazily created instance.
 */
package com.sybelio.teacher.homework.normal.check.primary.comment.model.remote;

import com.sybelio.teacher.api.HomeworkRequest;
import com.sybelio.teacher.api.TeacherApiDispatcher;
import com.sybelio.teacher.homework.normal.check.primary.comment.model.CommentModel;

// 远端访问层
public class RemoteCommentModel implements CommentModel {
    private static volatile RemoteCommentModel instance = null;

    private RemoteCommentModel() {
    }

    public static RemoteCommentModel getInstance() {
        if (instance == null) {
            instance = new RemoteCommentModel();
        }
        return instance;
    }

    @Override
    public void loadFinishInfo(String homeworkId, LoadCallback callback) {
        HomeworkRequest request = new HomeworkRequest(homeworkId);
        TeacherApiDispatcher.dispatch(request, new RemoteCallback(this, callback));
    }
}
