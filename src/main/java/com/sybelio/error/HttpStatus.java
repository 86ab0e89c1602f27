/*
 * HTTP status codes held as interface fields, which are implicitly static and final, so
 * implementing classes can use them unqualified.
 */
package com.sybelio.error;

public interface HttpStatus {
    public static final int HTTP_OK = 200;
    public static final int HTTP_PARTIAL_CONTENT = 206;
    public static final int HTTP_NOT_FOUND = 404;
    public static final int HTTP_REQUEST_TIMEOUT = 408;
    public static final int HTTP_UNAVAILABLE = 503;

    public static final int HTTP_RANGE_NOT_SATISFIABLE = 416;
}
