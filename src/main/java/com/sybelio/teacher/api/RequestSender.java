package com.sybelio.teacher.api;

/**
 * RequestManager under the name some callers use: RequestSender.send sends a request through
 * TeacherApiDispatcher.
 */
public class RequestSender extends RequestManager {
}
