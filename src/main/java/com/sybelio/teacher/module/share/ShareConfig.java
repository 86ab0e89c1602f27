/*
 * Holds the share title, content, URL and offline subjects in a lazily created singleton. The
 * fields start from built-in defaults, and requestShareConfig replaces them once
 * ShareConfigListener receives a successful response.
 */
package com.sybelio.teacher.module.share;

import com.sybelio.teacher.api.ConfigKeysApiParameter;
import com.sybelio.teacher.api.TeacherApiDispatcher;
import com.sybelio.teacher.bean.SubjectItem;

import java.util.ArrayList;
import java.util.List;

public class ShareConfig {
    public static ShareConfig instance;
    String shareTitle = "同学们，来乐学小学学生端吧！";
    String shareContent = "我推荐了网上练习，更轻松更有趣，快加入班级做练习吧。";
    String shareUrl = "http://www.test.share-site.example/view/mobile/teacher/share";
    List<SubjectItem> offlineSubjects = new ArrayList<>();

    private ShareConfig(){
    }
    public static ShareConfig getInstance(){
        if(instance == null){
            // Created on first use; later calls return the same object until clearInstance is
            // called.
            instance = new ShareConfig();
        }
        return instance;
    }

    public void requestShareConfig(){
        ConfigKeysApiParameter parameters = new ConfigKeysApiParameter("share_clazz_config");
        parameters.addConfigKey("offline_homework_subjects");
        // Results arrive through ShareConfigListener, so the getters return the defaults until a
        // response has been applied.
        TeacherApiDispatcher.dispatch(parameters, new ShareConfigListener(this));
    }

    public void clearInstance(){
        // Existing references, including a pending listener, keep the old object; the next
        // getInstance builds a fresh one with defaults.
        instance = null;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public String getShareContent() {
        return shareContent;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public List<SubjectItem> getOfflineSubjects() {
        return offlineSubjects;
    }

    public void setOfflineSubjects(List<SubjectItem> offlineSubjects) {
        this.offlineSubjects = offlineSubjects;
    }
}
