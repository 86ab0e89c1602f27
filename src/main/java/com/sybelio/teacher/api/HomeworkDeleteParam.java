/*
 * Passes one homework id to JuniorHomeworkDeleteRequest's constructor, which puts it under
 * homework_id when the parameters are built.
 */
package com.sybelio.teacher.api;

/**
 * Deletes a homework. The same request as JuniorHomeworkDeleteRequest, under the name its callers use;
 * it is sent through the same dispatcher branch.
 */
public class HomeworkDeleteParam extends JuniorHomeworkDeleteRequest {

    public HomeworkDeleteParam(String homeworkId) {
        super(homeworkId);
    }
}
