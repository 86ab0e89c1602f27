/*
 * Sits between the remote source and the screen's callback: on success it replaces the
 * repository's cached list and then passes the same list on, while failures pass straight through.
 */
package com.sybelio.teacher.personal.clazzmanage.data;

import android.support.annotation.NonNull;

import com.sybelio.teacher.bean.TeacherClassDetail;

import java.util.List;

/**
 * forward callback then update status in data layer
 */
class ForwardingCallback implements ClassDetailSource.ClassDetailCallback {
    final ClassDetailRepository repository;
    final ClassDetailSource.ClassDetailCallback callback;

    ForwardingCallback(ClassDetailRepository repository,
                       ClassDetailSource.ClassDetailCallback callback) {
        this.repository = repository;
        this.callback = callback;
    }

    @Override
    public void onSuccess(@NonNull List<TeacherClassDetail> classDetails) {
        // With no caller callback, a success is dropped and the cached list keeps its old
        // contents.
        if (callback != null) {
            repository.classDetails.clear();
            repository.classDetails.addAll(classDetails);
            callback.onSuccess(classDetails);
        }
    }

    @Override
    public void onFailure(int errorCode, String errorMsg) {
        if (callback != null) {
            callback.onFailure(errorCode, errorMsg);
        }
    }
}
