package com.sybelio.teacher.api;

/**
 * Asks for the homework durations of the class groups; it sends no parameters of its own. The same
 * request as MiddleHomeworkGroupInfoRequest, under the name its callers use; it is sent through
 * the same dispatcher branch.
 */
public class GroupDurationRequest extends MiddleHomeworkGroupInfoRequest {
}
