/*
 * Shared entry point to the data layer for the presenter, passing both operations on to the remote
 * model. List results go through a CachedListCallback wrapper before they reach the caller's
 * callback. The instance lives until clearInstance drops it, which the presenter does on detach,
 * so the next getInstance builds a new one.
 */
package com.sybelio.teacher.homework.normal.check.primary.unfinished.model;

import com.sybelio.teacher.homework.normal.check.primary.unfinished.model.remote.RemoteUnFinishModel;

public class UnFinishRepository implements UnFinishModel {

    private static volatile UnFinishRepository instance = null;
    private final RemoteUnFinishModel remote;
    /**
     * Returned by getCachedId, which the presenter sends as the student list argument of an urge.
     */
    String cachedId;

    private UnFinishRepository() {
        remote = RemoteUnFinishModel.getInstance();
        cachedId = "";
    }

    public static UnFinishRepository getInstance() {
        if (instance == null) {
            instance = new UnFinishRepository();
        }
        return instance;
    }

    public static void clearInstance() {
        instance = null;
    }

    public String getCachedId() {
        return cachedId;
    }

    @Override
    public void loadUnFinishList(String homeworkId, final ListCallback callback) {
        remote.loadUnFinishList(homeworkId,new CachedListCallback(this,callback));
    }


    @Override
    public void urgeHomework(String homeworkId, String studentList, UrgeCallback callback) {
        remote.urgeHomework(homeworkId, studentList, callback);
    }
}
