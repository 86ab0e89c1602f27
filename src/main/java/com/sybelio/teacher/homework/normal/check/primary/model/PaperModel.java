/*
 * Sends the student paper detail request for a homework id and keeps the paper info that its
 * callback stores.
 */
package com.sybelio.teacher.homework.normal.check.primary.model;

import android.content.Context;

import com.sybelio.teacher.api.OcrHomeworkStudentDetailRequest;
import com.sybelio.teacher.api.RequestListener;
import com.sybelio.teacher.api.TeacherApiDispatcher;
import com.sybelio.teacher.bean.PrimaryTeacherHomeworkPaperInfo;

public class PaperModel {

    PrimaryTeacherHomeworkPaperInfo paperInfo;
    private Context context;

    public PaperModel(Context context) {
        this.context = context;
    }

    /**
     * The homework id is taken per call rather than kept, and the result reaches paperInfo only
     * through PaperCallback.
     */
    public void loadPaperInfo(String homeworkId, RequestListener listener) {
        OcrHomeworkStudentDetailRequest request2 = new OcrHomeworkStudentDetailRequest(homeworkId);
        TeacherApiDispatcher.dispatch(request2, new PaperCallback(this, listener));
    }

    /**
     * Null until a successful response has been stored.
     */
    public PrimaryTeacherHomeworkPaperInfo getPaperInfo() {
        return paperInfo;
    }
}
