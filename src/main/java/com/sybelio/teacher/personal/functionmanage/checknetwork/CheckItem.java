package com.sybelio.teacher.personal.functionmanage.checknetwork;

import android.text.SpannableString;

/**
 * One row of the check list. It holds a name, a message, detail text (plain or styled) and a
 * status from STATUS_PENDING to STATUS_FAILURE (0 to 3).
 */
public class CheckItem {
    /**
     * These are non-final statics, so they are not compile-time constants and cannot be used as
     * switch case labels.
     */
    public static int STATUS_PENDING = 0;
    public static int STATUS_CHECKING = 1;
    public static int STATUS_SUCCESS = 2;
    public static int STATUS_FAILURE = 3;
    private String name;
    private String message;
    private String detail;
    /**
     * The styled detail starts as an empty span, so it stays non-null until setDetailSpan is
     * called.
     */
    private SpannableString detailSpan = new SpannableString("");
    private int status = STATUS_PENDING;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMessage() {
        return message;
    }

    public String getDetail() {
        return detail;
    }

    public SpannableString getDetailSpan() {
        return detailSpan;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public void setDetailSpan(SpannableString spannableString){
        this.detailSpan=spannableString;
    }
}
