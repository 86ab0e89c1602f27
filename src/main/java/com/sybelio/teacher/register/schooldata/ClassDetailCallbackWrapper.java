/*
 * Passes class-detail results from the lower repository to the caller's callback unchanged. The
 * outer repository reference is stored, and nothing is cached.
 */
package com.sybelio.teacher.register.schooldata;

import com.sybelio.network.request.BaseResponse;

class ClassDetailCallbackWrapper implements ClassDetailSource.ClassDetailCallback {
    final ClassDetailRepository outer;
    final ClassDetailSource.ClassDetailCallback callback;
    ClassDetailCallbackWrapper(ClassDetailRepository outer, ClassDetailSource.ClassDetailCallback callback) {
        this.outer = outer;
        this.callback = callback;
    }

    @Override
    public void onSuccess(BaseResponse response) {
        // A null callback is allowed; both success and failure are then dropped instead of
        // throwing.
        if (callback != null) {
            callback.onSuccess(response);
        }
    }

    @Override
    public void onFailure(int errorCode, String errorMessage) {
        if (callback != null) {
            callback.onFailure(errorCode, errorMessage);
        }
    }
}
