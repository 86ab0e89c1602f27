package com.sybelio.teacher.api;

/**
 * Deletes a homework. The same request as HomeworkIdOnlyRequest2, under the name its callers use;
 * it is sent through the same dispatcher branch.
 */
public class HomeworkDeleteParam extends HomeworkIdOnlyRequest2 {

    public HomeworkDeleteParam(String homeworkId) {
        super(homeworkId);
    }
}
