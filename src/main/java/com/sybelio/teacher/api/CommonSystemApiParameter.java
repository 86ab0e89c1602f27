package com.sybelio.teacher.api;

/**
 * Asks for the start screen data with the system and app fields. The same request as
 * TeacherRequestFlashDataRequest, under the name its callers use; it is sent through the same
 * dispatcher branch.
 */
public class CommonSystemApiParameter extends TeacherRequestFlashDataRequest {
}
