/*
 * Only renames VacationCommentTemplatesRequest; the homework id goes straight to the parent
 * constructor, which builds every parameter.
 */
package com.sybelio.teacher.api;

/**
 * Asks for the comment templates of a vacation homework. The same request as
 * VacationCommentTemplatesRequest, under the name its callers use; it is sent through the same
 * dispatcher branch.
 */
public class VacationCommentTemplateRequest extends VacationCommentTemplatesRequest {

    public VacationCommentTemplateRequest(String homeworkId) {
        super(homeworkId);
    }
}
