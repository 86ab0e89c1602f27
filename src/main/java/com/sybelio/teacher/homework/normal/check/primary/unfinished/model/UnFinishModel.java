/*
 * Data-access contract for the screen. One call fetches the unfinished students of a homework and
 * the other sends them a reminder; each reports through its own callback, with either a result or
 * an error code and message.
 */
package com.sybelio.teacher.homework.normal.check.primary.unfinished.model;

import com.sybelio.teacher.homework.normal.check.primary.correct.b.StudentItem;

import java.util.List;

public interface UnFinishModel {

    void loadUnFinishList(String homeworkId, ListCallback callback);

    interface ListCallback {

        void onListLoaded(List<StudentItem> studentItems);

        void onError(int errorCode, String errorMsg);
    }

    void urgeHomework(String homeworkId, String studentNames, UrgeCallback callback);

    interface UrgeCallback {

        void onUrgeSuccess(String result);

        void onError(int errorCode, String errorMsg);
    }
}
