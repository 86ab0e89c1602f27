/*
 * Same name change flow as its parent, differing only in the event code it posts on success.
 */
package com.sybelio.teacher.personal;

/**
 * Result of a student's name change in a group. Success posts event 1005 so the student and
 * class screens reload, then closes the editor.
 */
class MotifyNameEventCallback extends MotifyNameCallback {

    MotifyNameEventCallback(TeacherMotifyNameActivity activity, String name) {
        super(activity, name, 1005);
    }
}
