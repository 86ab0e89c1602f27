/*
 * Sends the class-list request through TeacherApiDispatcher and keeps the raw JSON of the last
 * successful response, which ClassDetailResponseListener writes into classListJson and sets to
 * null on error. The instance is a lazily created singleton that reset discards.
 */
package com.sybelio.teacher.personal.clazzmanage.data.remote;

import android.support.annotation.Nullable;

import com.sybelio.teacher.api.SubjectParameter;
import com.sybelio.teacher.api.TeacherApiDispatcher;
import com.sybelio.teacher.personal.clazzmanage.data.ClassDetailSource;

/**
 * remote data load origin.
 */
public class RemoteClassDetailSource implements ClassDetailSource {
    public static volatile RemoteClassDetailSource instance = null;

    /**
     * This is null before any success, after clearCache, and after an error reported to a non-null
     * callback.
     */
    String classListJson = null;

    private RemoteClassDetailSource() {
    }

    public static RemoteClassDetailSource getInstance() {
        if (instance == null) {
            instance = new RemoteClassDetailSource();
        }

        return instance;
    }

    public void clearCache() {
        classListJson = null;
    }

    public static void reset() {
        instance = null;
    }

    public String getClassListJson() {
        return classListJson;
    }

    @Override
    public void loadClasses(@Nullable String schoolId, @Nullable final ClassDetailCallback callback) {
        // A null schoolId is passed to SubjectParameter as it is.
        SubjectParameter requestParams = new SubjectParameter(schoolId);
        // The listener writes classListJson back into this instance when the response arrives.
        TeacherApiDispatcher.dispatch(requestParams, new ClassDetailResponseListener(this, callback));
    }
}
