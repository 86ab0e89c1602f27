/*
 * Holds the homework being checked and hands detail actions to the remote repository singleton.
 * cacheHomework stores the homework here and in the remote repository, whose requests read the id
 * from their own copy, so it must run before updateEndTime or checkHomework.
 */
package com.sybelio.teacher.homework.normal.check.primary.detail.data;

import com.sybelio.teacher.bean.PrimaryTeacherHomeworkInfo;
import com.sybelio.teacher.homework.normal.check.primary.detail.data.a.HomeworkRemoteRepository;

public class HomeworkCheckRepository implements HomeworkDetailSource {

    private static volatile HomeworkCheckRepository instance = null;

    public static HomeworkCheckRepository getInstance() {
        if (instance == null) {
            instance = new HomeworkCheckRepository();
        }
        return instance;
    }

    public static void clearInstance() {
        instance = null;
    }


    /**
     * Set once in the constructor, so after releaseRemote this instance keeps forwarding to the
     * old remote object; a fresh one is picked up only by an instance built after clearInstance.
     */
    private final HomeworkRemoteRepository remoteRepository;
    private PrimaryTeacherHomeworkInfo homeworkInfo;

    private HomeworkCheckRepository() {
        remoteRepository = HomeworkRemoteRepository.getInstance();
    }

    public void releaseRemote() {
        HomeworkRemoteRepository.clearInstance();
    }

    @Override
    public void cacheHomework(PrimaryTeacherHomeworkInfo homework) {
        this.homeworkInfo = homework;
        remoteRepository.cacheHomework(homework);
    }

    @Override
    public void updateEndTime(long endTime, ModifyTimeCallback callback) {
        remoteRepository.updateEndTime(endTime, callback);
    }

    @Override
    public void checkHomework(String homeworkId, CheckResultCallback callback) {
        remoteRepository.checkHomework(homeworkId, callback);
    }

    public PrimaryTeacherHomeworkInfo getHomeworkInfo() {
        return homeworkInfo;
    }
}
