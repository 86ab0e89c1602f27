/*
 * Drives the comment list screen: it loads a homework's finish info through the shared
 * CommentModelImpl, and ListLoadCallback then pushes the rebuilt tabs to the view. It also listens
 * for event 1057, sent after a comment is submitted. On that event it resets the select-all button
 * and reloads the list.
 */
package com.sybelio.teacher.homework.normal.check.primary.comment.presenter;

import android.content.Context;

import com.sybelio.app.EventCenter;
import com.sybelio.teacher.bean.TeacherCommentItem;
import com.sybelio.teacher.common.BasePresenter;
import com.sybelio.teacher.homework.normal.check.primary.comment.contract.CommentContract;
import com.sybelio.teacher.homework.normal.check.primary.comment.model.CommentModelImpl;

import java.util.ArrayList;

public class CommentListPresenter
        extends BasePresenter<CommentContract.CommentView>
        implements EventCenter.EventListener, CommentContract.CommentPresenter {
    private String homeworkId;
    /**
     * Shared with ListLoadCallback, which reads the rebuilt tabs from it.
     */
    final CommentModelImpl commentModel = CommentModelImpl.getInstance();

    public CommentListPresenter(Context context) {
        super(context);
        // 注册事件处理器（1057：评语已更新，需要刷新列表）
        EventCenter.register(1057, this);
    }

    /**
     * The loading indicator shown here is hidden by ListLoadCallback on success or on error.
     */
    public void loadComments() {
        view.showLoading("数据加载中...");
        commentModel.loadFinishInfo(homeworkId, new ListLoadCallback(this));
    }

    public void setHomeworkId(String homeworkId) {
        this.homeworkId = homeworkId;
    }

    public String getHomeworkId() {
        return homeworkId;
    }

    @Override
    public ArrayList<TeacherCommentItem> getCommentItems() {
        // Filled by CommentLoadCallback during a successful load; null before the first one.
        return commentModel.getCommentItems();
    }

    @Override
    public void detachView() {
        super.detachView();
        // Unregistering stops further 1057 reloads for this presenter once its view is gone.
        EventCenter.unregister(1057, this);
    }

    @Override
    public void onEvent(EventCenter.Event event) {
        switch (event.code) {
            // The select-all button is reset at once, and a full reload follows.
            case 1057:
                // 无论怎样，先刷新Adapter
                if (view != null) {
                    view.resetSelectAllButton();
                }
                loadComments();
                break;
        }
    }
}
