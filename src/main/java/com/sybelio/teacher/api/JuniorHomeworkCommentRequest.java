/*
 * Takes a homework id, a list of StudentInfo and the comment text, and forwards all three
 * unchanged to its parent constructor, adding no fields or overrides.
 */
package com.sybelio.teacher.api;

import com.sybelio.teacher.bean.StudentInfo;
import java.util.List;

/**
 * Sends a junior school teacher's comment to the given students of a homework. The same request as
 * HomeworkSubmitCommentRequest, under the name its callers use; it is sent through the same
 * dispatcher branch.
 */
public class JuniorHomeworkCommentRequest extends HomeworkSubmitCommentRequest {

    public JuniorHomeworkCommentRequest(String homeworkId, List<StudentInfo> students, String comment) {
        super(homeworkId, students, comment);
    }
}
