/*
 * Exposes one shared integer error code, -30001, as a public static constant.
 */
package com.sybelio.teacher.api;

public class ErrorConstants {

    public static final int errorCode = -30001;
}
