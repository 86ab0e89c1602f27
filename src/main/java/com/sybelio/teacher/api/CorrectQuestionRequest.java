/*
 * Takes a homework id, a practice type, a list of question ids and an array of student ids, and
 * forwards all four unchanged to its parent constructor, adding nothing else.
 */
package com.sybelio.teacher.api;

import java.util.List;

/**
 * Asks for the correction data of some questions of a homework practice for the given students.
 * The same request as PracticeQuestionSubmitRequest, under the name its callers use; it is sent
 * through the same dispatcher branch.
 */
public class CorrectQuestionRequest extends PracticeQuestionSubmitRequest {

    public CorrectQuestionRequest(String homeworkId, String practiceType, List<String> questionIds,
            long[] studentIds) {
        super(homeworkId, practiceType, questionIds, studentIds);
    }
}
