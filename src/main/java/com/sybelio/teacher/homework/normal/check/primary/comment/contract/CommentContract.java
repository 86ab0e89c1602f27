/*
 * Declares the contract for the comment list screen. The presenter takes a homework id and loads
 * that homework's finish info. It drives its view through the loading state, student tabs, the
 * confirm button and the select-all reset, and hands out the cached comment templates.
 */
package com.sybelio.teacher.homework.normal.check.primary.comment.contract;

import com.sybelio.teacher.bean.TeacherCommentItem;
import com.sybelio.teacher.common.MvpView;
import com.sybelio.teacher.common.Presenter;
import com.sybelio.teacher.homework.normal.check.primary.comment.model.HomeworkTab;

import java.util.ArrayList;
import java.util.List;

public interface CommentContract {

    interface CommentView extends MvpView {
        // 数据加载相关
        void showLoading(String msg);
        void hideLoading();
        void showToast(String msg);
        void updateConfirmButton();
        void showTabs(List<HomeworkTab> tabs);
        void resetSelectAllButton();
    }

    interface CommentPresenter extends Presenter<CommentView> {
        void loadComments();

        /**
         * Must be set before loadComments, which sends the stored id to the model.
         */
        void setHomeworkId(String homeworkId);

        String getHomeworkId();

        ArrayList<TeacherCommentItem> getCommentItems();
    }

}
