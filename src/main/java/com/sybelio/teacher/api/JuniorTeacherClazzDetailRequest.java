/*
 * Passes one long group id unchanged to GroupIdParameter's constructor and adds nothing else.
 */
package com.sybelio.teacher.api;

/**
 * Asks for a class group's detail. The same request as GroupIdParameter, under the name its
 * callers use; it is sent through the same dispatcher branch.
 */
public class JuniorTeacherClazzDetailRequest extends GroupIdParameter {

    public JuniorTeacherClazzDetailRequest(long groupId) {
        super(groupId);
    }
}
