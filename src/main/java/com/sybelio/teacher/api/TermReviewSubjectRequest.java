/*
 * Adds no members of its own: the constructor passes the subject straight to
 * TermViewClazzListRequest, which builds the parameters.
 */
package com.sybelio.teacher.api;

/**
 * Asks for the term review class list of a subject. The same request as TermViewClazzListRequest, under the
 * name its callers use; it is sent through the same dispatcher branch.
 */
public class TermReviewSubjectRequest extends TermViewClazzListRequest {

    public TermReviewSubjectRequest(String subject) {
        super(subject);
    }
}
