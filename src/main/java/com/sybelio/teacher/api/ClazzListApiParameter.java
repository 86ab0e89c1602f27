/*
 * Forwards a class type and a school id, in that order, to its parent's constructor and adds no
 * state or behavior of its own.
 */
package com.sybelio.teacher.api;

/**
 * Asks for a school's classes of one class type. The same request as
 * JuniorTeacherSchoolClassListRequest, under the name its callers use; it is sent through the same
 * dispatcher branch.
 */
public class ClazzListApiParameter extends JuniorTeacherSchoolClassListRequest {

    public ClazzListApiParameter(int clazzType, String schoolId) {
        super(clazzType, schoolId);
    }
}
