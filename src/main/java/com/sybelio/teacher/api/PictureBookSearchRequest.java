/*
 * Adds no fields; the subject and search data pass, in that order, to
 * SubjectSearchParameterBuilder's constructor.
 */
package com.sybelio.teacher.api;

/**
 * Searches picture books with the JSON search data. The same request as
 * SubjectSearchParameterBuilder, under the name its callers use; it is sent through the same
 * dispatcher branch.
 */
public class PictureBookSearchRequest extends SubjectSearchParameterBuilder {

    public PictureBookSearchRequest(String subject, String searchData) {
        super(subject, searchData);
    }
}
