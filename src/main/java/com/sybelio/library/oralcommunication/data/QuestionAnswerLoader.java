/*
 * Submits a student's answer taken from an Intent and keeps the processed result, which
 * QuestionAnswerCallback writes into resultInfo. getResultInfo returns null until that callback
 * succeeds. clearCache removes the session answer stored under the Intent's question cache key.
 */
package com.sybelio.library.oralcommunication.data;

import android.content.Intent;

import com.sybelio.library.oralcommunication.api.ILoadDataListener;
import com.sybelio.library.oralcommunication.api.OralQuestionAnswerApiParameter;
import com.sybelio.library.oralcommunication.api.YQZYRequestFactory;
import com.sybelio.library.oralcommunication.bean.OralProcessResultInfo;
import com.sybelio.library.oralcommunication.manager.OralSession;

public class QuestionAnswerLoader {

    private String questionCacheKey;
    private String studentAnswer;

    /**
     * Package-private so QuestionAnswerCallback can set it.
     */
    OralProcessResultInfo resultInfo;

    public QuestionAnswerLoader(Intent intent) {
        // With a null Intent both strings stay null, and the request is then built with a null
        // answer.
        if (intent!=null) {
            studentAnswer = intent.getStringExtra("student_answer");
            questionCacheKey = intent.getStringExtra("question_cache_key");
        }
    }

    public void submitAnswer(ILoadDataListener loadDataListener) {
        YQZYRequestFactory.request(new OralQuestionAnswerApiParameter(studentAnswer),
                new QuestionAnswerCallback(this, loadDataListener));
    }

    public OralProcessResultInfo getResultInfo() {
        return resultInfo;
    }

    public void clearCache() {
        OralSession.getInstance().removeAnswer(questionCacheKey);
    }

    public String getStudentAnswer() {
        return studentAnswer;
    }
}
