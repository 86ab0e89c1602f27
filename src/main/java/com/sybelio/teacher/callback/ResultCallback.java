package com.sybelio.teacher.callback;

/**
 * Reports an outcome three ways; only onFailure carries a message text.
 */
public interface ResultCallback {
    void onSuccess();

    void onFailure(String msg);

    void onCancel();
}
