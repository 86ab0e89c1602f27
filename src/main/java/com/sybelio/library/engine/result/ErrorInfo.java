/*
 * Immutable pair of an error code and its message, set once in the constructor and only read
 * afterwards.
 */
package com.sybelio.library.engine.result;

/**
 * 评测错误
 */
public class ErrorInfo {

    private final int code;
    private final String message;

    public ErrorInfo(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
