/*
 * Adds no fields; the JSON string and subject pass, in that order, to
 * JuniorTeacherSchoolCreateClazzesRequest's constructor.
 */
package com.sybelio.teacher.api;

/**
 * Creates the classes described by the JSON for a subject. The same request as
 * JuniorTeacherSchoolCreateClazzesRequest, under the name its callers use; it is sent through the
 * same dispatcher branch.
 */
public class SubjectJsonApiParameter extends JuniorTeacherSchoolCreateClazzesRequest {

    public SubjectJsonApiParameter(String json, String subject) {
        super(json, subject);
    }
}
