/*
 * Offers five static entry points that all forward the request and callback, with no extra work,
 * to TeacherApiDispatcher.dispatch, so the five behave identically. Picking one over another
 * changes nothing about where a request goes or how its callback is called.
 */
package com.sybelio.teacher.api;

import com.sybelio.network.request.ApiParameter;

/**
 * Sends requests through TeacherApiDispatcher, under the names its callers use (send, request,
 * sendRequest, startRequest, execute). Every form sends the request to the endpoint of its type and
 * hands the parsed answer or the error to the callback.
 */
public class RequestManager {

    /**
     * Static methods are inherited by name, so this is also reachable as RequestSender.send, since
     * RequestSender only extends this class.
     */
    public static void send(ApiParameter request, RequestCallback callback) {
        TeacherApiDispatcher.dispatch(request, callback);
    }

    public static void request(ApiParameter request, RequestCallback callback) {
        TeacherApiDispatcher.dispatch(request, callback);
    }

    public static void sendRequest(ApiParameter request, RequestCallback callback) {
        TeacherApiDispatcher.dispatch(request, callback);
    }

    public static void startRequest(ApiParameter request, RequestCallback callback) {
        TeacherApiDispatcher.dispatch(request, callback);
    }

    public static void execute(ApiParameter request, RequestCallback callback) {
        TeacherApiDispatcher.dispatch(request, callback);
    }
}
