/*
 * Source of homework feed data; load reports through Callback, and the caller must cast the
 * success result to the type it expects.
 */
package com.sybelio.teacher.main.chat.homeworkdyn;

public interface HomeworkDynRepository {

    void load(String type, String subject, Callback callback);

    interface Callback{

        void onError(int errCode, String errMsg);

        void onSuccess(Object result);
    }
}
