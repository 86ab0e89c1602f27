/*
 * Adds no fields; the question id, detail and type pass, in that order, to
 * QuestionDetailParameter's constructor.
 */
package com.sybelio.teacher.api;

/**
 * Sends feedback on a question. The same request as QuestionDetailParameter, under the name its
 * callers use; it is sent through the same dispatcher branch.
 */
public class QuestionFeedbackRequest extends QuestionDetailParameter {

    public QuestionFeedbackRequest(String questionId, String detail, String type) {
        super(questionId, detail, type);
    }
}
