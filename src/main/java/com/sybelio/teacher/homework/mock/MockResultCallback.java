/*
 * Declares two int code constants, plus onLoaded and an onError that takes a code and a message.
 */
package com.sybelio.teacher.homework.mock;

public interface MockResultCallback {
    public static final int CODE_LOAD_DATA = 31000;
    public static final int CODE_RELOAD=31001;

    public abstract void onError(int code, String error);
     void onLoaded();
}
