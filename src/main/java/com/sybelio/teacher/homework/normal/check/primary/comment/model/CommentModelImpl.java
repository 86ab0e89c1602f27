/*
 * Keeps the comment list's cached state, one tab per result group plus the comment templates, in a
 * process-wide instance. Loads go to the remote model through a CommentLoadCallback. That callback
 * rebuilds the tabs and stores the templates before the caller's callback runs, so getTabs and
 * getCommentItems reflect the latest successful load.
 */
package com.sybelio.teacher.homework.normal.check.primary.comment.model;

import com.sybelio.teacher.bean.PrimaryTeacherHomeworkFinishInfo;
import com.sybelio.teacher.bean.TeacherCommentItem;
import com.sybelio.teacher.homework.normal.check.primary.comment.model.remote.RemoteCommentModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

// 实现层，处理数据缓存和逻辑
public class CommentModelImpl implements CommentModel {
    /**
     * Created on the first getInstance call and reused afterwards.
     */
    private static volatile CommentModelImpl instance = null;
    private List<HomeworkTab> tabs = new ArrayList<HomeworkTab>();
    /**
     * Package-visible so that CommentLoadCallback can store templates here; null until a load
     * succeeds with a callback.
     */
    ArrayList<TeacherCommentItem> commentItems;

    private CommentModelImpl() {
    }

    public static CommentModelImpl getInstance() {
        if (instance == null) {
            instance = new CommentModelImpl();
        }
        return instance;
    }
    public void clearTabs() {
        tabs.clear();
    }

    /**
     * Returns the same list this model clears and refills, so holders see later reloads.
     */
    public List<HomeworkTab> getTabs() {
        return tabs;
    }

    private final RemoteCommentModel remoteModel = RemoteCommentModel.getInstance();
    @Override
    public void loadFinishInfo(String homeworkId, LoadCallback callback) {
        remoteModel.loadFinishInfo(homeworkId, new CommentLoadCallback(this, callback));
    }

    final void updateTabs(PrimaryTeacherHomeworkFinishInfo result) {
        tabs.clear();
        // Each entry is a map: "tabName" becomes the tab title and "users" the raw student list
        // that HomeworkTab converts.
        for (Map<String, Object> tabInfo : result.hw_result_users) {
            HomeworkTab newTab = new HomeworkTab(tabInfo.get("tabName"), tabInfo.get("users"));
            tabs.add(newTab);
        }
    }

    public ArrayList<TeacherCommentItem> getCommentItems() {
        return commentItems;
    }
}
