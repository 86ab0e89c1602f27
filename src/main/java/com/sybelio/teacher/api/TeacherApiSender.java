/*
 * Keeps no state; its single static method forwards the request and callback unchanged to
 * TeacherApiDispatcher.dispatch.
 */
package com.sybelio.teacher.api;

import com.sybelio.network.request.ApiParameter;

/**
 * Sends a request through TeacherApiDispatcher, for callers that name it TeacherApiSender.
 */
public class TeacherApiSender {

    public static void send(ApiParameter request, RequestCallback callback) {
        TeacherApiDispatcher.dispatch(request, callback);
    }
}
