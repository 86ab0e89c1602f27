/*
 * Contract for loading a school's class details, where loadClasses reports back through
 * ClassDetailCallback with either the class list or an error code and message.
 */
package com.sybelio.teacher.personal.clazzmanage.data;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.sybelio.teacher.bean.TeacherClassDetail;

import java.util.List;

/**
 * data source.
 */
public interface ClassDetailSource {
    interface ClassDetailCallback {
        void onSuccess(@NonNull List<TeacherClassDetail> classDetails);

        void onFailure(int errorCode, String errorMsg);
    }

    void loadClasses(@Nullable String schoolId, @Nullable ClassDetailCallback dataCallback);
}
