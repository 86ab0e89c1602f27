package com.sybelio.teacher.personal.functionmanage.checknetwork;

import android.text.SpannableString;

/**
 * One row of the check list. It holds a name, a message, detail text and a state from STATE_NONE
 * to STATE_FAILURE (0 to 3).
 */
public class CheckItem {
    /**
     * These are non-final statics, so they are not compile-time constants and cannot be used as
     * switch case labels.
     */
    public static int STATE_NONE = 0;
    public static int STATE_CHECKING = 1;
    public static int STATE_SUCCESS = 2;
    public static int STATE_FAILURE = 3;
    private String name;
    private String message;
    /**
     * Detail starts as an empty span, so it stays non-null until setDetail is called.
     */
    private SpannableString detail = new SpannableString("");
    private int state = STATE_NONE;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMessage() {
        return message;
    }

    public SpannableString getDetail() {
        return detail;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setDetail(SpannableString spannableString){
        this.detail=spannableString;
    }
}
