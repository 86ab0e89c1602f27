package com.sybelio.teacher.api;

/**
 * Asks for the teacher's task list; it sends no parameters of its own. The same request as
 * TeacherTaskListRequest, under the name its callers use; it is sent through the same dispatcher
 * branch.
 */
public class TaskListRequest extends TeacherTaskListRequest {
}
