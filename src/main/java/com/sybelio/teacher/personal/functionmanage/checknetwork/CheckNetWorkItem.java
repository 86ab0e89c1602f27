/*
 * Mutable holder for the outcome of one diagnostic step: a name, a success flag, a status code and
 * a result message, each read and set through plain accessors.
 */
package com.sybelio.teacher.personal.functionmanage.checknetwork;

public class CheckNetWorkItem {
    /**
     * Status code values; nothing here links them to the code field or the success flag, which are
     * stored independently, so callers keep the two consistent.
     */
    public static final int STATUS_SUCCESS = 1;
    public static final int STATUS_FAILURE = 2;

    /**
     * 诊断项目的名字
     */
    private String name;

    /**
     * 是否成功
     */
    private boolean success;

    /**
     * 返回状态码
     */
    private int code;

    /**
     * 诊断返回的结果
     */
    private String message;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

}
